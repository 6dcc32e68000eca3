package ads.core

import android.app.Activity
import com.lorrafen.lanvitec.ui.LanviTecActivity

object Activities {
    /** The package of the app's own code. */
    private const val APP_CODE = "com.lorrafen."

    /** Neither finishing nor destroyed. */
    fun isAlive(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    /** One of the app's own screens (the game's, the consent's), alive, and no ad's. */
    fun isFunctionalActivity(activity: Activity): Boolean = isAlive(activity) && !isAdActivity(activity)

    /** An ad's Activity, where the ads add their controls: an ad network's, or the cross-promo's. */
    internal fun isAdActivity(activity: Activity): Boolean =
        !activity.javaClass.name.startsWith(APP_CODE) || activity is LanviTecActivity
}

/** An ad's Activity, alive: the ads may add their controls to it. */
fun Activity.isAdCompatible(): Boolean = Activities.isAdActivity(this) && Activities.isAlive(this)
