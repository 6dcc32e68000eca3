package adpreferences

import androidx.annotation.StringRes
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.Expandable
import consent.ListItem

/** The rows of the ad preferences list, by view type (see AdPrefsAdapter). */
internal object AdPrefsDescriptionData : ListItem(0)

internal data class AdPrefsHeaderData(val allSelected: Boolean?) : ListItem(1)

internal data class AdPrefsLabelData(@StringRes val labelResId: Int) : ListItem(2)

/** A purpose and whether it is chosen. */
class PurposeItemData(val purposeData: PurposeData, var selected: Boolean) : ListItem(3), Expandable by purposeData {
    val purposeId: Int get() = purposeData.id
    val expandable: Boolean get() = purposeData.expandable

    override fun getViewType() = purposeData.id
}

class SpecialPurposeItemData(val data: PurposeData) : ListItem(5), Expandable by data {
    val title: String get() = data.name
    val description: String get() = data.description

    override fun getViewType() = data.id
}

internal object AdPrefsFooterData : ListItem(7)

/** Open or closed, under the name the list uses. */
internal var Expandable.expanded: Boolean
    get() = isExpanded
    set(value) {
        isExpanded = value
    }
