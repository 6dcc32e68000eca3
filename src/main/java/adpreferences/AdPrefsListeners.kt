/*
 * Click and switch listeners for the ad preferences rows, each holding the view model and the row
 * or purpose it was bound to. Each one forwards a single event to one view model method, so the
 * row state changes and the list refresh all happen in the view model.
 */
package adpreferences

import android.view.View
import android.widget.CompoundButton
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/** The clicks of the ad preferences list's rows. */
internal class SelectAllClickListener(private val viewModel: AdPrefsViewModel, private val item: AdPrefsHeaderData) : View.OnClickListener {
    /**
     * The header's allSelected is null, false or true: null or false selects every purpose, and
     * true clears them all.
     */
    override fun onClick(v: View?) = viewModel.selectAll(item.allSelected != true)
}

/**
 * A purpose row's click opens or closes its description; its switch is handled separately.
 */
internal class PurposeItemClickListener(private val viewModel: AdPrefsViewModel, private val item: PurposeItemData) : View.OnClickListener {
    override fun onClick(v: View?) = viewModel.toggle(item)
}

/**
 * Clicking a group row expands or collapses it.
 */
internal class PurposeGroupClickListener(private val viewModel: AdPrefsViewModel, private val item: PurposeGroupItemData) : View.OnClickListener {
    override fun onClick(v: View?) = viewModel.toggle(item)
}

/**
 * The group's switch sets every purpose in the group.
 */
internal class PurposeGroupCheckedListener(private val viewModel: AdPrefsViewModel, private val item: PurposeGroupItemData) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) = viewModel.onGroupChecked(item, checked)
}

/**
 * Opens the vendors of this special purpose rather than expanding the row.
 */
internal class SpecialPurposeClickListener(private val viewModel: AdPrefsViewModel, private val item: SpecialPurposeItemData) : View.OnClickListener {
    override fun onClick(v: View?) = viewModel.openLearnMore(item.data)
}

/**
 * Expands or collapses the special purpose row itself.
 */
internal class SpecialPurposeItemClickListener(private val viewModel: AdPrefsViewModel, private val item: SpecialPurposeItemData) : View.OnClickListener {
    override fun onClick(v: View?) = viewModel.toggle(item)
}

/**
 * The feature is matched by its data, so every feature row equal to it toggles.
 */
internal class FeatureClickListener(private val viewModel: AdPrefsViewModel, private val item: FeatureItemData) : View.OnClickListener {
    override fun onClick(v: View?) = viewModel.toggleFeature(item.featureData)
}

/**
 * The footer opens the partners screen.
 */
internal class FooterClickListener(private val viewModel: AdPrefsViewModel) : View.OnClickListener {
    override fun onClick(v: View?) = viewModel.openPartners()
}

/**
 * A nested purpose's switch sets that purpose id, whichever rows show it.
 */
internal class NestedPurposeCheckedListener(private val viewModel: AdPrefsViewModel, private val purpose: PurposeData) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) = viewModel.setPurpose(purpose.id, checked)
}
