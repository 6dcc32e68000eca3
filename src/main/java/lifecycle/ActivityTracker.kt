package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Keeps the activity most recently started or resumed, until it is destroyed: a screen left in the
 * background is still there to close when the session stops.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    private var current: WeakReference<Activity>? = null
    private var resumed: WeakReference<Activity>? = null

    private val events = MutableSharedFlow<Pair<Int, Activity>>(extraBufferCapacity = 8, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun currentActivity(): Activity? = current?.get()

    /** The Activity in front, while it is resumed. */
    fun resumedActivity(): Activity? = resumed?.get()

    /** Activity events as (code, activity), from now on: 102 resumed. */
    fun asFlow(): Flow<Pair<Int, Activity>> = events

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
        resumed = WeakReference(activity)
        events.tryEmit(102 to activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumed?.get() === activity) resumed = null
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) current = null
    }
}
