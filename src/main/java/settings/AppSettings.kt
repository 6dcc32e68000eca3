package settings

import android.app.ActivityManager

/** The app's settings held by the system, such as its data. */
class AppSettings(val activityManager: ActivityManager)
