package app.compat

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/** The manifest's application meta-data string under [key], or null. */
fun Context.getMetaData(key: String): String? =
    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString(key)

/** Whether the app is built debuggable. */
val Context.isDebug: Boolean get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
