// Stand-in for Play's in-app review (not rebuilt): a request completes with a review info; launching
// its flow completes, and nothing is shown, as on a device whose review quota is used up. The
// launches are counted.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = ReviewManager(context.packageName)
}

class ReviewInfo internal constructor(val packageName: String)

class ReviewManager internal constructor(private val packageName: String) {

    fun requestReviewFlow(): Task<ReviewInfo> = Tasks.forResult(ReviewInfo(packageName))

    fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void?> {
        launches++
        return Tasks.forResult(null)
    }

    companion object {
        /** The review flows launched. */
        @JvmStatic
        @Volatile
        var launches = 0
    }
}
