package app.config

import config2.Config
import config2.ConfigProvider

class SessionConfigProvider : () -> ConfigProvider {

    /**
     * Each invoke reads the Config instance; nothing is kept between calls.
     */
    override fun invoke(): ConfigProvider = Config.getInstance()

    companion object {
        // A single shared instance, since this class holds no state.
        val instance = SessionConfigProvider()
    }
}
