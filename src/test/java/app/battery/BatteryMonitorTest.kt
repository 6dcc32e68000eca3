package app.battery

import android.content.Intent
import android.os.BatteryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class BatteryMonitorTest {

    @Test
    fun theStickyStateThenEachPowerChange() {
        val app = RuntimeEnvironment.getApplication()
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 325)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0)
        )
        val monitor = BatteryMonitor(app)
        AppStart.idle()

        val state = monitor.getBatteryState()
        assertEquals(42, state.level)
        assertEquals(32.5f, state.temperature)
        assertEquals(BatteryManager.BATTERY_HEALTH_GOOD, state.health)
        assertFalse(monitor.charging.value!!)

        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        AppStart.idle()
        assertTrue(monitor.charging.value!!)

        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        AppStart.idle()
        assertFalse(monitor.charging.value!!)
    }
}
