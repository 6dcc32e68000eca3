/*
 * Routes a dialog button press by the type code: 0 clears the fragment's view model, 1 casts
 * target to g and forwards to g.a, and any other value casts it to JsResult for R9.c.
 */
package adpreferences

import android.content.DialogInterface
import android.webkit.JsResult
import com.inmobi.media.R9

class ActionDialogClickListener(
    val target: Any,
    val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> (target as AdPrefsFragment).viewModel.clear()
            1 -> com.vungle.ads.internal.presenter.g.a(target as com.vungle.ads.internal.presenter.g, dialog, which)
            else -> R9.c(target as JsResult, dialog, which)
        }
    }
}
