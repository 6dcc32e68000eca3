package session

import android.content.Context
import com.lorrafen.lifecycle.session.SessionService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The current session. Ids count up from 1 across launches; the state is one of 101 started,
 * 102 may stop, 103 merged, 104 stopped, or [SessionService.INITIAL_STATE] before the first one.
 */
class SessionTracker(context: Context) {

    class Session(val id: Int, val state: Int)

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private val current = MutableStateFlow(Session(preferences.getInt(KEY_ID, 0), SessionService.INITIAL_STATE))

    val session: Session get() = current.value

    /** The current session, then each change of its id or state. */
    fun sessionChanges(): Flow<Session> = current

    /** Starts the next session in state 101. */
    fun startSession() {
        val id = session.id + 1
        preferences.edit().putInt(KEY_ID, id).apply()
        current.value = Session(id, 101)
    }

    fun setState(state: Int) {
        if (session.state != state) current.value = Session(session.id, state)
    }

    private companion object {
        const val PREFERENCES = "com.lorrafen.lifecycle.SESSION"
        const val KEY_ID = "session_id"
    }
}
