/*
 * Groups a device info collector, an optional attribution and the Adjust attribution store into
 * one value.
 */
package app.device

import ads.attribution.AdjustAttributionStore
import attribution.Attribution

class DeviceInfoBundle(
    val deviceInfo: DeviceInfoCollector,
    val attribution: Attribution?,
    val adjustAttributionsCache: AdjustAttributionStore
)
