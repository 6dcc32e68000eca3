/*
 * A dialog button listener that closes the screen through the fragment's view model, whichever
 * button was pressed.
 */
package privacysettings

import android.content.DialogInterface

class DialogClickListener(
    private val fragment: PrivacySettingsFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        fragment.viewModel.closeScreen()
    }

}
