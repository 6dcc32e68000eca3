package app.sync

import android.content.Intent

/**
 * Stateless, so the one shared instance serves every subscriber.
 */
class IntentReceiverAction : ((Intent) -> Unit) {

    // The intent itself is ignored; only the event matters.
    override fun invoke(intent: Intent) {}

    companion object {
        val instance = IntentReceiverAction()
    }
}
