/*
 * Registers a receiver for the filter and forwards each matching intent to the emitter; disposing
 * the subscription unregisters that receiver.
 */
package rx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import io.reactivex.ObservableEmitter

/** Emits the broadcasts of [filter] while subscribed. */
class RxBroadcastReceiver(private val context: Context, private val filter: IntentFilter) {

    fun subscribe(emitter: ObservableEmitter<Intent>) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                emitter.onNext(intent)
            }
        }
        // RECEIVER_NOT_EXPORTED keeps out other apps' broadcasts, but system broadcasts still
        // arrive.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // Without this the receiver stays registered after disposal.
        emitter.setCancellable { context.unregisterReceiver(receiver) }
    }
}
