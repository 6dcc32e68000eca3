package app.config

import config2.Config
import config2.ConfigProvider

class SessionConfigProvider : () -> ConfigProvider {

    /**
     * Config.FACTORY runs on every invoke; nothing is kept between calls.
     */
    override fun invoke(): ConfigProvider = Config.FACTORY.invoke()

    companion object {
        // A single shared instance, since this class holds no state.
        val instance = SessionConfigProvider()
    }
}
