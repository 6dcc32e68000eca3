package com.lorrafen.config.unity

import com.amazon.aps.ads.util.adview.f
import config2.Config
import app.modules.config.ConfigModule
import java.util.logging.Level
import kotlinx.coroutines.launch
import mu.k_2
import org.json.JSONObject
import app.scopes.primary.CoroutineScopes
import unity.UnityCoroutineContext
import unity.UnityMessenger

@Suppress("unused")
object ConfigPlugin {

    @JvmField
    val config = Config.getInstance()

    @JvmStatic
    fun ConfigInit() {
        // Each stream is collected in its own coroutine, with its own catch.
        CoroutineScopes.defaultScope.launch(UnityCoroutineContext.context) {
            // An error ends this collection for good; it is logged, not rethrown.
            try {
                config.observeState().collect {
                    // This event always carries an empty JSON object, "{}"; only the notification
                    // itself matters.
                    val data = JSONObject(
                        hashMapOf<String, Any?>()
                    ).toString()
                    // With no handler set, the message is dropped.
                    UnityMessenger.handler?.post(f("EConfigUpdated", data))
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
                // Each config arrives already mapped by ExternalConfigMapper to a JSON string.
                k_2.i(config.observeConfig(ExternalConfigMapper())).collect {
                    val data = JSONObject(
                        hashMapOf<String, Any?>(
                            "config" to it,
                        )
                    ).toString()
                    UnityMessenger.handler?.post(f("EConfigReceived", data))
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
