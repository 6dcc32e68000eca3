/*
 * Acts as a callback that copies the limit-ad-tracking flag from advertising-id info into the
 * DeviceInfo2 it was built with.
 */
package app.device

import com.google.android.gms.ads.identifier.AdvertisingIdClient

internal class AdTrackingListener(private val deviceInfo: DeviceInfo2) :
    (AdvertisingIdClient.Info) -> Unit {
    override fun invoke(value: AdvertisingIdClient.Info) {
        deviceInfo.limitAdTracking = value.isLimitAdTrackingEnabled
    }
}
