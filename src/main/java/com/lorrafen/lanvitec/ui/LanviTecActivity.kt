/*
 * Shows a campaign that is handed over through the companion's pending field before the activity
 * starts. onCreate takes the campaign and clears the field. It reports the impression on a fresh
 * create only. On destroy it reports the close when finishing, or puts the campaign back for the
 * instance recreated after a configuration change.
 */
package com.lorrafen.lanvitec.ui

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import lanvitec.LanviTecCampaign

/** Shows a cross-promo campaign full screen, until the user closes it (or the session stops). */
class LanviTecActivity : Activity() {

    private var campaign: LanviTecCampaign? = null

    /**
     * Stays false when the activity finishes for any reason other than the close button, such as
     * the back key.
     */
    private var closedByUser = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taking and clearing the campaign here keeps a later start from showing it again.
        campaign = pending.also { pending = null }
        val close = Button(this).apply {
            text = "\u2715"
            setOnClickListener {
                closedByUser = true
                finish()
            }
        }
        setContentView(FrameLayout(this).apply {
            // -2 is WRAP_CONTENT for both width and height.
            addView(close, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
        })
        // The saved state is null only on a first create, so a recreated activity does not count a
        // second impression.
        if (savedInstanceState == null) campaign?.onShown()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) campaign?.onClosed(closedByUser)
        else if (isChangingConfigurations) pending = campaign
    }

    companion object {
        /** The campaign the next start shows. */
        @Volatile
        internal var pending: LanviTecCampaign? = null
    }
}
