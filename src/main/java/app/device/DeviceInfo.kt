package app.device

import android.content.Context
import android.os.Build

/** The device and app, as the SDK's servers are told them. */
class DeviceInfo(val context: Context) {
    val params: Map<String, String> = mapOf(
        "bundle_id" to context.packageName,
        "platform" to "android",
        "os_version" to Build.VERSION.RELEASE,
        "manufacturer" to Build.MANUFACTURER,
        "model" to Build.MODEL,
        "sdk_version" to "5.0.4",
    )
}
