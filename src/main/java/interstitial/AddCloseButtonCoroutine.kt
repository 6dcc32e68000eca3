/*
 * Adds a close button on top of the resumed activity's content view. The button is a 44dp
 * clickable frame, pinned to the top-end corner with 6dp margins on every side, and holds a
 * centred 36dp close icon. Tapping it calls the controller's closeAd. run does nothing when no
 * activity is resumed or when the resumed activity fails isAdCompatible. Each call adds a new
 * button and does not remove one added earlier.
 */
package interstitial

import ads.core.isAdCompatible
import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.lorrafen.color.sort.puzzle.R
import common.ActionClickListener
import common.AttachClickListener
import common.ClearClickOnDetachListener
import common.Dimens

internal class AddCloseButtonCoroutine (private val controller: InterstitialControllerImpl) {
    fun run() {

        val activity = controller.activityTracker.resumedActivity() ?: return
        val activity1 = activity.takeIf(Activity::isAdCompatible) ?: return

        // This is a bound reference, so the click calls closeAd on this same controller instance.
        val listener = controller::closeAd

        val layoutParams = FrameLayout.LayoutParams(
            Dimens.dpToPx(44),
            Dimens.dpToPx(44),
            Gravity.TOP.or(Gravity.END)
        ).apply {
            val margin = Dimens.dpToPx(6)
            setMargins(margin, margin, margin, margin)
        }

        val button = FrameLayout(activity1).apply {
            this.layoutParams = layoutParams
            isClickable = true

            // A newly created view is not attached to a window yet, so here the else branch runs
            // and AttachClickListener sets up the click handling.
            if (ViewCompat.isAttachedToWindow(this)) {
                setOnClickListener(ActionClickListener(listener))
            } else {
                addOnAttachStateChangeListener(AttachClickListener(this, listener))
            }

            // Remove click listener on detach.
            if (ViewCompat.isAttachedToWindow(this)) {
                addOnAttachStateChangeListener(ClearClickOnDetachListener(this))
            } else {
                setOnClickListener(null)
            }
        }

        ImageView(activity1).apply {
            setImageResource(R.drawable.ic_inter_force_close)
            this.layoutParams = FrameLayout.LayoutParams(
                Dimens.dpToPx(36),
                Dimens.dpToPx(36),
                Gravity.CENTER
            )
            button.addView(this)
        }
        // If the activity has no content view, the button is built but never added to the screen.
        val decorView: ViewGroup? = activity1.findViewById(android.R.id.content)
        decorView?.addView(button)
    }



}
