package deviceinfo

import logging.Logger2

/** Logger of the device info and battery monitor. */
object DeviceInfoLog : Logger2("DeviceInfo", "com.lorrafen.analytics.device")
