/*
 * Provides one shared Logger2 for config code. The private constructor leaves the companion's
 * instance as the only object, and both log and logger return it.
 */
package app.modules.config

import logging.Logger2

internal class ConfigModule private constructor(
    moduleId: String,
    moduleName: String
) : Logger2(moduleId, moduleName) {

    companion object {
        val instance: ConfigModule =
            ConfigModule("ConfigModule", "com.lorrafen.config")

        val log: ConfigModule get() = instance
        val logger: ConfigModule get() = instance
    }

}
