/*
 * Reports battery condition and tracks whether the device is charging. getBatteryState reads the
 * sticky battery broadcast once and turns its extras into a BatteryState. The charging subject is
 * seeded from that snapshot's plugged flag when the monitor is built. The init block then feeds it
 * true or false from power connected and disconnected broadcasts. Subscribers get the latest value
 * at once and each later change.
 */
package app.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.core.content.ContextCompat
import deviceinfo.DeviceInfoLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.logging.Level
import rx.RxBroadcastReceiver

class BatteryMonitor(val context: Context) {

    /**
     * Declared before init, so it already exists when the init chain starts pushing values into
     * it.
     */
    val charging: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(getBatteryState().plugged)

    fun getBatteryState(): BatteryState {
        // Reads the sticky battery broadcast without registering a receiver.
        val intent: Intent? = ContextCompat.registerReceiver(
            context,
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // With no sticky intent, every field falls back: level 0, temperature 0f, health 1,
        // plugged false. For example, a temperature extra of 315 gives 31.5f, and any nonzero
        // plugged code counts as plugged.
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
        val receiver = RxBroadcastReceiver(context, IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        })
        // Subscribing to the receiver happens on the main thread because of subscribeOn.
        val powerEvents = Observable.create { emitter -> receiver.subscribe(emitter) }
            .subscribeOn(AndroidSchedulers.mainThread())
        val powerActions = powerEvents.filter { intent: Intent ->
            intent.action == Intent.ACTION_POWER_CONNECTED || intent.action == Intent.ACTION_POWER_DISCONNECTED
        }
        // A connected action maps to true and a disconnected action maps to false.
        val chargingChanges = powerActions.map { intent: Intent -> intent.action == Intent.ACTION_POWER_CONNECTED }
        // The chain is cold, so the bare subscribe() below is what starts it; without that call no
        // broadcast would reach charging.
        chargingChanges.doOnNext { isCharging: Boolean ->
            val log = DeviceInfoLog
            val level = Level.INFO
            if (log.isEnabled) {
                log.logger.log(level, "Battery isCharging: $isCharging")
            }
            charging.onNext(isCharging)
        }.subscribe()
    }
}
