package ads.core

import android.app.Activity
import io.reactivex.Single
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle
import lifecycle.ActivityTracker

/** The Activity that ads load with. */
object ActivityProviders {

    /** The current Activity, or the next one resumed. */
    fun create(tracker: ActivityTracker): Single<Activity> =
        rxSingle { tracker.currentActivity() ?: tracker.asFlow().first().second }
}
