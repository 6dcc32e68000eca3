/*
 * Ends the fragment's postponed enter transition, runs activity setup with a null argument, then
 * marks pre-draw work as done.
 */
package app.consent.partners

import androidx.constraintlayout.widget.ConstraintLayout
import app.consent.util.ActivityUtils
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

class PostponedEnterRunnable(
    layout: ConstraintLayout,
    private val fragment: PartnersFragment
) : Runnable {
    override fun run() {
        fragment.startPostponedEnterTransition()
        val activity = fragment.requireActivity()
        ActivityUtils.setup(activity, null)
        // Set last, after the transition starts and setup returns.
        fragment.preDrawDone = true
    }
}
