package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import common.AppStateSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop

/**
 * The application state: 101 while an activity is started, 100 (background) otherwise.
 */
class ApplicationTracker : Application.ActivityLifecycleCallbacks, AppStateSource {

    private val state = MutableStateFlow(BACKGROUND)
    private val listeners = mutableListOf<(Int) -> Unit>()
    private var started = 0

    val currentState: Int get() = state.value

    /** The current state, then each change; only the changes when [dropCurrent] is true. */
    fun stateChanges(dropCurrent: Boolean): Flow<Int> = if (dropCurrent) state.drop(1) else state

    override fun asFlow(withCurrent: Boolean): Flow<Int> = stateChanges(!withCurrent)

    fun addListener(listener: (Int) -> Unit) {
        listeners += listener
    }

    private fun setState(value: Int) {
        if (state.value == value) return
        state.value = value
        listeners.forEach { it(value) }
    }

    override fun onActivityStarted(activity: Activity) {
        started++
        setState(FOREGROUND)
    }

    override fun onActivityStopped(activity: Activity) {
        // A configuration change stops the activity only to start it again at once.
        if (started > 0) started--
        if (started == 0 && !activity.isChangingConfigurations) setState(BACKGROUND)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        const val BACKGROUND = 100
        const val FOREGROUND = 101
    }
}
