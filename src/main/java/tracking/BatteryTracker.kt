package tracking

import app.battery.BatteryMonitor
import config2.ConfigProvider
import coroutines.AdsScope
import deviceinfo.DeviceInfoLog
import java.time.Clock
import java.util.logging.Level
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import session.SessionTracker

/**
 * Keeps the battery monitor running (it logs each charging change) and logs the battery's state
 * at each session start. No file names an analytics event or a config for it, so [config] sets
 * nothing and the states go to the device log alone.
 */
internal class BatteryTracker(
    val config: ConfigProvider,
    sessionTracker: SessionTracker,
    private val clock: Clock,
    val monitor: BatteryMonitor,
    private val systemInfo: SystemInfoProvider,
) {
    init {
        sessionTracker.sessionChanges().filter { it.state == 101 }.distinctUntilChanged { a, b -> a.id == b.id }
            .onEach {
                val state = monitor.getBatteryState()
                val log = DeviceInfoLog
                if (log.isEnabled) {
                    log.logger.log(
                        Level.INFO,
                        "Battery at session ${it.id} start (${clock.millis()}) on ${systemInfo.device}: level ${state.level}, " +
                            "${state.temperature} C, health ${state.health}, charging ${monitor.charging.value}",
                    )
                }
            }
            .launchIn(AdsScope.scope)
    }
}
