package crash

/** The last crash as the stability tracker keeps it for the next start: when, and what was thrown. */
open class CrashData(val timestamp: Long, val exception: String)
