/*
 * Stores a ConsentMode in an intent under KEY_MODE, the key ConsentActivity reads it from.
 */
package com.lorrafen.consent2.ui.consent

import android.content.Intent
import consentflow.ConsentMode

internal class ModeIntentInitializer(private val mode: ConsentMode) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        intent.putExtra(KEY_MODE, mode)
    }

    companion object {
        const val KEY_MODE = "mode"
    }
}
