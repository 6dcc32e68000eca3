// Stand-in for appcompat's AlertDialog and its Builder, on the framework's AlertDialog.
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes

open class AlertDialog protected constructor(context: Context) : android.app.AlertDialog(context) {

    /**
     * Unlike appcompat's Builder, this one has no show() and only these setters, so callers
     * create() the dialog and show it.
     */
    open class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var cancelable = true
        private var onDismiss: DialogInterface.OnDismissListener? = null
        private val buttons = LinkedHashMap<Int, Pair<CharSequence?, DialogInterface.OnClickListener?>>()

        open fun setTitle(title: CharSequence?) = apply { this.title = title }

        open fun setMessage(message: CharSequence?) = apply { this.message = message }

        open fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        open fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) =
            apply { buttons[DialogInterface.BUTTON_POSITIVE] = text to listener }

        open fun setPositiveButton(@StringRes textId: Int, listener: DialogInterface.OnClickListener?) =
            setPositiveButton(context.getText(textId), listener)

        open fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) =
            apply { buttons[DialogInterface.BUTTON_NEGATIVE] = text to listener }

        open fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) = apply { onDismiss = listener }

        open fun create(): AlertDialog = AlertDialog(context).also { dialog ->
            dialog.setTitle(title)
            dialog.setMessage(message)
            buttons.forEach { (which, button) -> dialog.setButton(which, button.first, button.second) }
            dialog.setCancelable(cancelable)
            dialog.setOnDismissListener(onDismiss)
        }
    }
}
