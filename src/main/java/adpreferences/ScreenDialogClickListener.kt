/*
 * Handles a dialog button press by type: 0 runs the fragment view model's pending action once,
 * while any other value passes the dialog and button to R9.b.
 */
package adpreferences

import android.content.DialogInterface
import android.webkit.JsResult
import com.inmobi.media.R9
import consent.action.ConsentAction

class ScreenDialogClickListener(
    val target: Any,
    val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                (target as AdPrefsFragment).viewModel.apply {
                    if (pending) {
                        // The flag is cleared before perform, so a second press or a reentrant
                        // call does not run the action twice.
                        pending = false
                        (action as ConsentAction).perform()
                    }
                }
            }
            else -> R9.b(target as JsResult, dialog, which)
        }
    }
}
