/*
 * Shows the rate dialog as a non-cancelable alert built from the shared rate manager's config. One
 * presenter is built from the manager's preferences, analytics, dialog state stream and config
 * version. It is handed to both button listeners and to the dismiss listener.
 */
package com.lorrafen.rate.ui

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import dialog.RateDialogPresenter
import dialog.RateDismissListener
import dialog.RateNegativeListener
import dialog.RatePositiveListener
import app.rate.RateManager

class RateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rateManager = RateManager.FACTORY.create()
        val config = rateManager.config
        val analytics = rateManager.analytics
        val dialogShown = rateManager.dialogShown
        val prefs = rateManager.prefs

        val version = config.version.toString()
        val ratePresenter = RateDialogPresenter(prefs, analytics, dialogShown, version)

        // setCancelable(false) means back presses and outside touches do not close the dialog. It
        // ends through a button, which also fires the dismiss listener.
        val alertDialog =
            AlertDialog.Builder(this).setTitle(config.title).setMessage(config.message)
                .setCancelable(false)
                .setPositiveButton(
                    config.positiveButtonText(),
                    RatePositiveListener(ratePresenter, this),
                )
                .setNegativeButton(
                    config.negativeButtonText(),
                    RateNegativeListener(ratePresenter, this),
                )
                .setOnDismissListener(RateDismissListener(ratePresenter))

        val dialog = alertDialog.create()

        dialog.show()
    }
}
