/*
 * Posts a sticky battery broadcast before the app starts, then checks the device log twice. It
 * expects the battery state at session 1 start, then an isCharging change after
 * ACTION_POWER_CONNECTED.
 */
package app.battery

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppStart
import testing.Logs

@RunWith(RobolectricTestRunner::class)
class BatteryMonitorTest {

    @Test
    fun theBatterysStateAtTheSessionStartThenEachPowerChangeIsReported() {
        val app = RuntimeEnvironment.getApplication()
        // The broadcast is sticky so it is still delivered to a receiver registered after startup;
        // temperature 325 is logged as 32.5 C, and plugged 0 is logged as charging false.
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 325)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0)
        )
        val device = Logs("com.lorrafen.analytics.device")
        AppStart.providers()
        Robolectric.buildActivity(Activity::class.java).setup()

        AppStart.idleUntil { device.matching("Battery at session 1 start").isNotEmpty() }
        val start = device.matching("Battery at session 1 start").single()
        assertTrue(start, start.endsWith("level 42, 32.5 C, health ${BatteryManager.BATTERY_HEALTH_GOOD}, charging false"))

        // A plain power-connected broadcast must produce the "Battery isCharging: true" line.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        AppStart.idleUntil { "Battery isCharging: true" in device.messages }
    }
}
