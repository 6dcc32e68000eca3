/*
 * Forwards lifecycle changes to Unity. LifecycleInit starts two collectors: one turns application
 * state into "ELApplicationStateChanged" and the other turns session changes into
 * "ELSessionStateChanged". Each event is posted as a JSON string through UnityMessenger.handler.
 * Both collectors run in LifecycleScopes.scope plus UnityCoroutineContext.context, and every call
 * launches another pair, so each event is posted once per call made.
 */
package com.lorrafen.lifecycle.unity

import bridge.UnityCoroutineContext
import bridge.UnityMessage
import bridge.UnityMessenger
import java.util.logging.Level
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import lifecycle.LifecycleApi
import lifecycle.LifecycleModule
import logs.LoggerHolder
import org.json.JSONObject
import scopes.LifecycleScopes

@Suppress("unused")
object LifecyclePlugin {

    @JvmField
    val sessionManager: LifecycleApi = LifecycleModule.getInstance()

    @JvmStatic
    fun GetCurrentSessionId(): Int {
        return sessionManager.sessionTracker().session.id
    }

    @JvmStatic
    fun LifecycleInit() {
        sessionManager
            .applicationTracker().stateChanges(false)
            .map { state ->
                // 100 is the background application state
                if (state == 100) "background" else "foreground"
            }
            .onEach { state ->
                val eventData = JSONObject(hashMapOf("state" to state))
                // Only 100 maps to background; any other state, e.g. 101, is sent as
                // {"state":"foreground"}.
                val event = UnityMessage("ELApplicationStateChanged", eventData.toString())
                // With no handler set, the message is dropped, not queued.
                UnityMessenger.handler?.post(event)
            }
            .catch { error ->
                val log = LoggerHolder.logger
                // Errors from upstream or onEach end this flow, so later changes are no longer
                // forwarded.
                if (log.isEnabled) {
                    log.delegate.log(Level.SEVERE, "Error received in stream ELApplicationStateChanged", error)
                }
            }
            .launchIn(LifecycleScopes.scope + UnityCoroutineContext.context)

        // The emitted value is ignored; the session is re-read from the tracker as each change is
        // handled.
        sessionManager
            .sessionTracker().sessionChanges()
            .map { sessionManager.sessionTracker().session }
            .onEach { sessionModel ->
                val eventData = JSONObject(
                    hashMapOf(
                        "id" to sessionModel.id,
                        "state" to when (sessionModel.state) {
                            // For example, state 102 with id 7 sends id 7 and "may_stop"; codes
                            // outside 101–104 send "UNKNOWN".
                            101 -> "started"
                            102 -> "may_stop"
                            103 -> "merged"
                            104 -> "stopped"
                            else -> "UNKNOWN"
                        }
                    )
                )
                val event = UnityMessage("ELSessionStateChanged", eventData.toString())
                UnityMessenger.handler?.post(event)
            }
            .catch { error ->
                val log = LoggerHolder.logger
                if (log.isEnabled) {
                    log.delegate.log(Level.SEVERE, "Error received in stream ELSessionStateChanged", error)
                }
            }
            .launchIn(LifecycleScopes.scope + UnityCoroutineContext.context)
    }
}
