package bridge

import android.app.Activity
import lifecycle.LifecycleModule

/**
 * The activity Unity runs in, as the lifecycle module tracks it.
 */
object ActivityProvider {
    @JvmStatic
    fun currentActivity(): Activity? = LifecycleModule.getInstance().activityTracker.currentActivity()

    val activity: Activity? get() = currentActivity()
}
