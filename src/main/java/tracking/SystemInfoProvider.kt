package tracking

import datasource.SystemInfoDataSource

/** The device the battery's reports are of. */
internal class SystemInfoProvider(private val source: SystemInfoDataSource) {

    /** Its manufacturer and model. */
    val device: String get() = "${source.systemInfo.manufacturer} ${source.systemInfo.model}"
}
