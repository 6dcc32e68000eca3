package app.ironsource.ads

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/** The activities as they are resumed, from activity events (102 resumed). */
internal class ResumedActivityFlow(events: Flow<Pair<Int, Activity>>) :
    Flow<Activity> by (events.filter { it.first == 102 }.map { it.second })
