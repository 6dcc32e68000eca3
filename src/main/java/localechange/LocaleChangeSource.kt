package localechange

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/** Emits the broadcasts of [filter] while subscribed. */
class LocaleChangeSource(private val context: Context, private val filter: IntentFilter) : ObservableOnSubscribe<Intent> {

    /**
     * Each subscription makes and registers its own receiver, so two subscribers mean two
     * registered receivers.
     */
    override fun subscribe(emitter: ObservableEmitter<Intent>) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Each matching broadcast goes out as one Intent.
                emitter.onNext(intent)
            }
        }
        context.registerReceiver(receiver, filter)
        // Disposing the subscription unregisters its receiver, so it stops receiving.
        emitter.setCancellable { context.unregisterReceiver(receiver) }
    }
}
