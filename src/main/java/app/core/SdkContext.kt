/*
 * Extends the base context with a device info reader and an events holder, each created once per
 * instance.
 */
package app.core

import android.content.Context
import app.device.DeviceInfo
import ui.BaseContext
import ui.SdkParams

internal class SdkContext(context: Context, sdkParams: SdkParams) : BaseContext(context, sdkParams) {
    val deviceInfo = DeviceInfo(context)
    val holder = ServerEventsHolder()
}
