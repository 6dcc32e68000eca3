package app.device

import android.content.Context
import android.os.Build

/** Interim, until DeviceInfo2 is in main. */
class DeviceInfo(context: Context) {
    val packageName: String = context.packageName
    val platform: String = "android"
    val osVersion: String = Build.VERSION.RELEASE
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val sdkVersion: String = "5.0.4"
}
