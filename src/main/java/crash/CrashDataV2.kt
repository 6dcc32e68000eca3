package crash

/** The crash record of the current format: [CrashData] plus the thread it happened on. */
class CrashDataV2(timestamp: Long, exception: String, val thread: String) : CrashData(timestamp, exception)
