/*
 * Forwards config changes to Unity. ConfigInit starts two coroutines on the default scope that
 * collect config flows and post JSON messages through the Unity messenger. Each state emission
 * posts an empty JSON object as EConfigUpdated. Each new mapped config posts its extended params
 * under "config" as EConfigReceived. A failure ends only the stream it occurs in, and is logged
 * when the config logger is enabled.
 */
package com.lorrafen.config.unity

import bridge.UnityMessage
import config2.Config
import app.modules.config.ConfigModule
import java.util.logging.Level
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import org.json.JSONObject
import app.scopes.primary.CoroutineScopes
import bridge.UnityCoroutineContext
import bridge.UnityMessenger

@Suppress("unused")
object ConfigPlugin {

    @JvmField
    val config = Config.getInstance()

    /**
     * Each call launches another pair of collectors alongside any already running.
     */
    @JvmStatic
    fun ConfigInit() {
        CoroutineScopes.defaultScope.launch(UnityCoroutineContext.context) {
            try {
                config.observeState().collect {
                    val data = JSONObject(
                        hashMapOf<String, Any?>()
                    ).toString()
                    // When the handler is null, the message is silently dropped.
                    UnityMessenger.handler?.post(UnityMessage("EConfigUpdated", data))
                }
            } catch (t: Throwable) {
                val logger = ConfigModule.logger
                if (logger.isEnabled) {
                    logger.delegate.log(Level.SEVERE, "Error received in stream EConfigUpdated", t)
                }
            }
        }
        CoroutineScopes.defaultScope.launch(UnityCoroutineContext.context) {
            try {
                // distinctUntilChanged compares the mapped strings, so a config whose extended
                // params text is unchanged posts nothing.
                config.observeConfig(ExternalConfigMapper()).distinctUntilChanged().collect {
                    val data = JSONObject(
                        hashMapOf<String, Any?>(
                            "config" to it,
                        )
                    ).toString()
                    UnityMessenger.handler?.post(UnityMessage("EConfigReceived", data))
                }
            } catch (t: Throwable) {
                val logger = ConfigModule.logger
                if (logger.isEnabled) {
                    logger.delegate.log(Level.SEVERE, "Error received in stream EConfigReceived", t)
                }
            }
        }
    }
}
