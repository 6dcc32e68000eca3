/*
 * Looks up the activity manager system service from a context.
 */
package utils

import android.app.ActivityManager
import android.content.Context

object ActivityManagerUtils {
    fun get(context: Context): ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
}
