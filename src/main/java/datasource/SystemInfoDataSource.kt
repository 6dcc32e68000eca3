package datasource

import app.device.DeviceInfo2

/** The device's info, as the battery's reports read it. */
internal class SystemInfoDataSource(val systemInfo: DeviceInfo2)
