/*
 * Expandable list item for one group of purposes, holding its title, description, member
 * PurposeData list and a nullable selection, and passing 4 to ListItem.
 */
package adpreferences

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects
import consent.Expandable
import consent.ListItem

/**
 * selected is nullable, so a group can be unset as well as on or off; both it and isExpanded can
 * change after construction.
 */
internal class PurposeGroupItemData(
    override var isExpanded: Boolean,
    var selected: Boolean?,
    val purposeGroupId: Int,
    val title: String,
    val description: String,
    val purposes: ArrayList<PurposeData>
) : ListItem(4),
    Expandable {

    /**
     * Combines the constant 4 with the group id, so each group reports its own view type from
     * getViewType instead of the plain constant.
     */
    private val hashKey: Int = Objects.hashCode(4, purposeGroupId)

    override fun getViewType(): Int {
        return hashKey
    }

    /**
     * Compares every constructor property, including the mutable isExpanded and selected, and
     * compares purposes element by element through ArrayList equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurposeGroupItemData) return false

        if (isExpanded != other.isExpanded) return false
        if (selected != other.selected) return false
        if (purposeGroupId != other.purposeGroupId) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (purposes != other.purposes) return false

        return true
    }

    /**
     * Mixes the same properties as equals with the usual multiply-by-31 scheme, so equal items
     * hash alike, while changing isExpanded or selected changes the hash.
     */
    override fun hashCode(): Int {
        var result = if (isExpanded) 1 else 0
        // A null selection contributes 0, the same as the expansion flag does when collapsed.
        result = 31 * result + (selected?.hashCode() ?: 0)
        result = 31 * result + purposeGroupId
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + purposes.hashCode()
        return result
    }

    override fun toString(): String {
        // The selection is labelled isSelected and the group id is labelled id in this text.
        return "PurposeGroupItemData(isExpanded=$isExpanded, isSelected=$selected, id=$purposeGroupId, title=$title, description=$description, purposes=$purposes)"
    }
}
