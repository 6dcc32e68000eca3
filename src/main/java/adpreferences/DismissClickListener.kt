/*
 * Dialog click handler that dismisses the owner's consent action, clearing the view model's
 * isActive flag first so later clicks while inactive do nothing.
 */
package adpreferences

import android.content.DialogInterface
import navigation.ConsentAction
import adpreferences.ConsentViewModel

internal class DismissClickListener(private val owner: AdPrefsFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel: ConsentViewModel = owner.viewModel
        if (viewModel.isActive) {
            viewModel.isActive = false
            (viewModel.action as ConsentAction).dismiss()
        }
    }
}
