package eventinfo

import android.content.Context
import app.device.DeviceInfo2
import identification.Identification
import lifecycle.ActivityTracker
import prefs.AnalyticsPreferences

/**
 * What the analytics services are told about the app, the device and the user along with the
 * events.
 */
class EventInfoProvider(
    val context: Context,
    val activityTracker: ActivityTracker,
    val identification: Identification,
    val preferences: AnalyticsPreferences,
    val deviceInfo: DeviceInfo2,
)
