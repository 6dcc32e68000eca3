package ads.levelplay

import mediation.BaseMediationConfig
import ads.network.init.ConfigProvider
import mediation.settings.NetworkSettings

internal class MediationConfig(
    type: ConfigProvider,
    name: String,
) : BaseMediationConfig(type, name) {

    /**
     * Settings are read from the current config on every call, not cached.
     */
    override fun networkSettings(): NetworkSettings {
        return configProvider.getConfig().getLevelPlaySettings()
    }
}
