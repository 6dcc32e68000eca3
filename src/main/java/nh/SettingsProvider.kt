package nh

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import lifecycle.ActivityTracker

/**
 * The app as an ad network's start sees it: the activity in front, activity events (102 resumed),
 * and [ready], true once the networks may start.
 */
class SettingsProvider(private val activities: ActivityTracker, val ready: Flow<Boolean>) {

    fun currentActivity(): Activity? = activities.currentActivity()

    fun asFlow(): Flow<Pair<Int, Activity>> = activities.asFlow()
}
