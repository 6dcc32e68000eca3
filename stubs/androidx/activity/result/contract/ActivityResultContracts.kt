// Stand-in for androidx.activity's ActivityResultContract and ActivityResultContracts
// (StartIntentSenderForResult).
package androidx.activity.result.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}

class ActivityResultContracts private constructor() {

    /** The request travels in an intent that ComponentActivity turns into startIntentSenderForResult. */
    class StartIntentSenderForResult : ActivityResultContract<IntentSenderRequest, ActivityResult>() {
        /**
         * Unlike the library, which puts the whole IntentSenderRequest under one extra, this stub
         * splits its sender, fill-in intent, mask and flag values over four extras.
         */
        override fun createIntent(context: Context, input: IntentSenderRequest): Intent =
            Intent(ACTION_INTENT_SENDER_REQUEST)
                .putExtra(EXTRA_INTENT_SENDER, input.intentSender)
                .putExtra(EXTRA_FILL_IN_INTENT, input.fillInIntent)
                .putExtra(EXTRA_FLAGS_MASK, input.flagsMask)
                .putExtra(EXTRA_FLAGS_VALUES, input.flagsValues)

        override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)

        companion object {
            const val ACTION_INTENT_SENDER_REQUEST = "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"
            const val EXTRA_INTENT_SENDER = "androidx.activity.result.contract.extra.INTENT_SENDER"
            const val EXTRA_FILL_IN_INTENT = "androidx.activity.result.contract.extra.FILL_IN_INTENT"
            const val EXTRA_FLAGS_MASK = "androidx.activity.result.contract.extra.FLAGS_MASK"
            const val EXTRA_FLAGS_VALUES = "androidx.activity.result.contract.extra.FLAGS_VALUES"
        }
    }
}
