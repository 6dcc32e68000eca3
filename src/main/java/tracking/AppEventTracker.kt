package tracking

import android.content.Context
import app.device.DeviceInfo2
import consent.ConsentManager
import identification.Identification
import lifecycle.ActivityTracker

/**
 * The app's side of analytics: device, consent, activities and ids, for the services that read
 * them.
 */
class AppEventTracker(
    val context: Context,
    val deviceInfo: DeviceInfo2,
    val consent: ConsentManager,
    val activityTracker: ActivityTracker,
    val identification: Identification,
)
