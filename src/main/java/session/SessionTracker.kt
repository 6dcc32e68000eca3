package session

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import com.lorrafen.lifecycle.session.SessionService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The current session. Ids count up from 1 across launches; the state is one of 101 started,
 * 102 may stop, 103 merged, 104 stopped, or [SessionService.INITIAL_STATE] before the first one.
 */
class SessionTracker(context: Context) {

    /** [sessionVersionCount]: the sessions started in this version of the app. */
    class Session(val id: Int, val state: Int, val sessionVersionCount: Int) {
        /** The sessions started in all; the id counts them. */
        val sessionCount: Int get() = id
    }

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The app's version code, which the per-version session count follows. */
    val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCodeCompat()

    private val current = MutableStateFlow(
        Session(preferences.getInt(KEY_ID, 0), SessionService.INITIAL_STATE, versionSessionCount())
    )

    val session: Session get() = current.value

    /** The session's state: now, then each change. */
    val stateFlow: Flow<Int> get() = current.map { it.state }

    fun sessionStates(): Flow<Int> = stateFlow

    fun events(): Flow<Int> = stateFlow

    /** Started or merged, not stopping or stopped. */
    val isActive: Boolean get() = session.state == 101 || session.state == 103

    /** The current session, then each change of its id or state. */
    fun sessionChanges(): Flow<Session> = current

    /** Starts the next session in state 101. */
    fun startSession() {
        val id = session.id + 1
        val versionCount = versionSessionCount() + 1
        preferences.edit()
            .putInt(KEY_ID, id)
            .putLong(KEY_VERSION, versionCode)
            .putInt(KEY_VERSION_COUNT, versionCount)
            .apply()
        current.value = Session(id, 101, versionCount)
    }

    fun setState(state: Int) {
        if (session.state != state) current.value = Session(session.id, state, session.sessionVersionCount)
    }

    private fun versionSessionCount(): Int =
        if (preferences.getLong(KEY_VERSION, -1) == versionCode) preferences.getInt(KEY_VERSION_COUNT, 0) else 0

    @Suppress("DEPRECATION")
    private fun PackageInfo.versionCodeCompat(): Long =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) longVersionCode else versionCode.toLong()

    private companion object {
        const val PREFERENCES = "com.lorrafen.lifecycle.SESSION"
        const val KEY_ID = "session_id"
        const val KEY_VERSION = "version_code"
        const val KEY_VERSION_COUNT = "version_session_count"
    }
}
