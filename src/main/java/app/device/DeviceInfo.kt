package app.device

/** The device and app info; also imported as device.DeviceInfo. */
typealias DeviceInfo = DeviceInfo2
