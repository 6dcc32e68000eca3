package common

import android.view.View

/** Runs [action] on a click. */
class ActionClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = action()
}

/** Gives [view] its click, [action], once it is attached, and takes it back when detached. */
class AttachClickListener(private val view: View, private val action: () -> Unit) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(attached: View) = view.setOnClickListener(ActionClickListener(action))

    override fun onViewDetachedFromWindow(detached: View) = view.setOnClickListener(null)
}

/** Takes the click of [view] back once it is detached. */
class ClearClickOnDetachListener(private val view: View) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(attached: View) = Unit

    override fun onViewDetachedFromWindow(detached: View) = view.setOnClickListener(null)
}
