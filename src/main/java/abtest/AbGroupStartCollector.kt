/*
 * Merges incoming test-to-group assignments into the map saved under "all_ab_groups". Each test
 * whose group differs from the saved one is logged, reported as an "ab_group" event and signalled
 * on applied. The merged map is saved after the loop.
 */
package abtest

import com.lorrafen.analytics.event.AnalyticsEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import logconfig.LogConfig
import java.util.logging.Level

class AbGroupStartCollector(
    private val holder: AbGroupStorageHolder
) {

    /** A group applied: the config is asked again for the user's groups. */
    val applied = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun start(abGroups: Map<String, String>) {
        val storage = holder.storage
        val storedJson = storage.prefs.getString("all_ab_groups", "{}") ?: "{}"
        val storedGroups = storage.parser.parse(storedJson)
        // Incoming entries win: saved {a:1,b:2} plus incoming {a:3} gives {a:3,b:2}.
        val newGroups = storedGroups + abGroups

        for ((origin, group) in abGroups) {
            val prevOriginGroup = storedGroups[origin]
            // A test that was not saved before has null here, so it counts as changed.
            if (prevOriginGroup != group) {
                val log = LogConfig.log
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Group changed in $origin: $prevOriginGroup->$group")
                }

                val event = AnalyticsEvent.AnalyticsEventBuilder("ab_group")
                event.addParam(origin, "test")
                event.addParam(group, "group")
                event.build().send()
                applied.tryEmit(Unit)
            }
        }

        storage.putMap("all_ab_groups", newGroups, true)
    }

}
