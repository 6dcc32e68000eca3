package sessions

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.lorrafen.lifecycle.session.SessionService
import java.util.logging.Level
import lifecycle.ActivityTracker
import lifecycle.ApplicationTracker
import lifecycle.SessionController
import logs.LoggerHolder
import session.SessionTracker

/**
 * Starts a session when the application comes to the foreground. In the background the session
 * may stop; it stops when message 100500 arrives [STOP_DELAY_MS] later, or at once when the task
 * is removed. A return before that merges into the same session.
 */
class SessionControllerImpl(
    private val context: Context,
    val activityTracker: ActivityTracker,
    private val sessionTracker: SessionTracker,
) : SessionController {

    val handler = Handler(Looper.getMainLooper()) { message ->
        if (message.what == MSG_STOP) {
            switchState(104)
            true
        } else {
            false
        }
    }

    fun onApplicationState(state: Int) {
        val sessionState = sessionTracker.session.state
        if (state == ApplicationTracker.FOREGROUND) {
            if (sessionState == 102) {
                handler.removeMessages(MSG_STOP)
                switchState(103)
            } else if (sessionState != 101 && sessionState != 103) {
                sessionTracker.startSession()
                log("[Session] Started ${sessionTracker.session.id}")
                // Running, the service hears the task being removed.
                context.startService(Intent(context, SessionService::class.java))
            }
        } else if (sessionState == 101 || sessionState == 103) {
            switchState(102)
            handler.sendEmptyMessageDelayed(MSG_STOP, STOP_DELAY_MS)
        }
    }

    override fun switchState(state: Int) {
        sessionTracker.setState(state)
        log("[Session] State $state")
    }

    private fun log(message: String) {
        val log = LoggerHolder.logger
        if (log.isEnabled) log.delegate.log(Level.FINE, message)
    }

    companion object {
        const val MSG_STOP = 100500
        const val STOP_DELAY_MS = 30_000L
    }
}
