/*
 * Fetches the advertising id by awaiting the Rx source from Identification. An empty result gives
 * null, and a thrown failure also gives null after a warning is logged when logging is enabled.
 */
package lanvitec.utils

import crosspromolog.LanviTecLogger
import identification.Identification
import java.util.logging.Level
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.awaitSingleOrNull

internal class IdProviderHolder(
    val source: Identification
) {

    suspend fun getId(): String? = coroutineScope {
        runCatching {
            source.advertisingId().awaitSingleOrNull()
        }.onFailure { e ->
            val level = Level.WARNING
            if (LanviTecLogger.isEnabled) {
                LanviTecLogger.logger.log(level, "Unable to fetch advertisingId: ${e.message}")
            }
        }.getOrNull()
    }
}
