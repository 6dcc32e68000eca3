// Stand-in for androidx.activity's result API types: ActivityResult, ActivityResultCallback,
// ActivityResultLauncher and IntentSenderRequest.
package androidx.activity.result

import android.content.Intent
import android.content.IntentSender

class ActivityResult(val resultCode: Int, val data: Intent?)

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}

/**
 * Only launch(input); the library's launcher also has unregister, getContract and launch with
 * options.
 */
abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
}

class IntentSenderRequest internal constructor(
    val intentSender: IntentSender,
    val fillInIntent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int,
) {
    class Builder(private val intentSender: IntentSender) {
        private var fillInIntent: Intent? = null
        private var flagsMask = 0
        private var flagsValues = 0

        fun setFillInIntent(fillInIntent: Intent?) = apply { this.fillInIntent = fillInIntent }

        fun setFlags(values: Int, mask: Int) = apply { flagsValues = values; flagsMask = mask }

        fun build() = IntentSenderRequest(intentSender, fillInIntent, flagsMask, flagsValues)
    }
}
