package animations

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.compat.LocaleUtils
import com.lorrafen.color.sort.puzzle.R

/** Fades the consent screens' views in and out; content slides on phones and fades on tablets. */
class AnimationsHelper(val context: Context) {

    val slideAnimations: Boolean = !LocaleUtils.isTablet(context)

    fun fadeIn(view: View) {
        if (view.visibility == View.VISIBLE && view.animation == null) return
        val animation = AnimationUtils.loadAnimation(context, R.anim.eb_consent_fade_in)
        animation.setAnimationListener(AnimationStartListener { view.visibility = View.VISIBLE })
        view.startAnimation(animation)
    }

    /** Hides the view after the fade; [onEnd] runs then. */
    fun fadeOut(view: View, onEnd: (() -> Unit)?) {
        if (view.visibility != View.VISIBLE) {
            onEnd?.invoke()
            return
        }
        val animation = AnimationUtils.loadAnimation(context, R.anim.eb_consent_fade_out)
        animation.setAnimationListener(AnimationEndListener {
            view.visibility = View.INVISIBLE
            onEnd?.invoke()
        })
        view.startAnimation(animation)
    }
}

/** Runs [onStart] when an animation starts. */
class AnimationStartListener(private val onStart: () -> Unit) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = onStart()
    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}

/** Runs [onEnd] when an animation ends. */
class AnimationEndListener(private val onEnd: () -> Unit) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) = onEnd()
    override fun onAnimationRepeat(animation: Animation) {}
}
