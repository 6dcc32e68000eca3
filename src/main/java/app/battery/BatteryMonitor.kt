package app.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.core.content.ContextCompat
import deviceinfo.DeviceInfoLog
import hs.i_2
import ht.a_2
import java.util.logging.Level
import rx.RxBroadcastReceiver
import us.g
import us.k_2
import us.v_2

class BatteryMonitor(val context: Context) {

    /**
     * The starting value comes from the current sticky broadcast, before any power event arrives.
     */
    val charging: a_2<Boolean> = a_2.v(getBatteryState().plugged)

    fun getBatteryState(): BatteryState {
        // Reads the sticky battery broadcast without registering a receiver.
        val intent: Intent? = ContextCompat.registerReceiver(
            context,
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // With no sticky intent every field falls back to a default: level 0, 0 degrees, health 1,
        // unplugged. A raw temperature of 325 becomes 32.5.
        return BatteryState(
            level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0,
            // Temperature is reported in tenths of a degree.
            temperature = (intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                ?: 0) / 10f,
            health = intent?.getIntExtra(BatteryManager.EXTRA_HEALTH, 1) ?: 1,
            plugged = (intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0,
        )
    }

    init {
        // Only connect and disconnect actions are registered. Plug state between these events is
        // known only from the construction-time read.
        val receiver = RxBroadcastReceiver(context, IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        })
        val powerEvents = i_2.h { emitter -> receiver.subscribe(emitter) }
            .u(`is`.a_2.a())
        // The lambda returns true only for the two registered actions.
        val powerActions = k_2(powerEvents) { intent: Intent ->
            intent.action == Intent.ACTION_POWER_CONNECTED || intent.action == Intent.ACTION_POWER_DISCONNECTED
        }
        // CONNECTED maps to true and DISCONNECTED to false.
        val chargingChanges = v_2(powerActions) { intent: Intent -> intent.action == Intent.ACTION_POWER_CONNECTED }
        g(chargingChanges, { isCharging: Boolean ->
            val log = DeviceInfoLog
            val level = Level.INFO
            // The message is only built when this log is enabled.
            if (log.isEnabled) {
                log.logger.log(level, "Battery isCharging: $isCharging")
            }
            charging.b(isCharging)
        }, ns.a_2.d, ns.a_2.c).q()
    }
}
