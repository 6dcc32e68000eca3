package ads.core

import android.app.Activity

object Activities {
    /** Neither finishing nor destroyed. */
    fun isAlive(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
