package common

import android.content.Context
import android.content.pm.ApplicationInfo

/** A debuggable build of the app. */
val Context.isDebugBuild: Boolean
    get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
