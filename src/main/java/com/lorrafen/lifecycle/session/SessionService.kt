/*
 * Ends the current session when the app's task is removed from recents, unless an activity is
 * still in front.
 */
package com.lorrafen.lifecycle.session

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.logging.Level
import lifecycle.LifecycleModule
import logs.LoggerHolder
import sessions.SessionControllerImpl

class SessionService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Not sticky: once the process is killed, the system won't recreate this service without a
        // new start request.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // The safe cast yields null for any other controller type, and the first branch then does
        // nothing.
        val sessionTracker = LifecycleModule.getInstance().sessionController() as? SessionControllerImpl
        when {
            sessionTracker == null -> Unit
            sessionTracker.activityTracker.currentActivity() != null -> {
                val log = LoggerHolder.logger
                if (log.isEnabled) {
                    log.delegate.log(Level.FINE, "[Session] Force stop skipped, app is active")
                }
            }
            else -> {
                val log = LoggerHolder.logger
                if (log.isEnabled) {
                    log.delegate.log(Level.INFO, "[Session] Force stop")
                }
                // Pending messages with this code are cleared first, so none is handled after the
                // switch.
                sessionTracker.handler.removeMessages(100500)
                // 104 is the "stopped" session state
                sessionTracker.switchState(104)
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
