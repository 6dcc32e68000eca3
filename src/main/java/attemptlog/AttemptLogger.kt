package attemptlog

import attempts.AttemptRecord
import java.util.logging.Level
import maxlog.MaxLog

/** Logs each bidding load's floors and keeps the last one's. */
class AttemptLogger {
    @Volatile
    var last: AttemptRecord? = null
        private set

    fun log(record: AttemptRecord) {
        last = record
        if (MaxLog.isEnabled) MaxLog.logger.log(Level.INFO, "Bidding attempts: $record")
    }
}
