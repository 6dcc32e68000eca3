/*
 * List item that wraps one PurposeData as an expandable feature row, passing 6 to ListItem.
 */
package adpreferences

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.google.android.gms.common.internal.Objects
import consent.Expandable
import consent.ListItem

internal class FeatureItemData(val featureData: PurposeData) : ListItem(6),
    Expandable {

    /**
     * Combines the constant 6 with the feature id, so getViewType returns a value that differs per
     * feature rather than the plain constant.
     */
    private val hashKey: Int = Objects.hashCode(6, featureData.id)
    override var isExpanded: Boolean = false

    override fun getViewType(): Int {
        return hashKey
    }

    /**
     * Equality and hashCode use the mutable isExpanded and featureData but not hashKey, so
     * toggling expansion makes an item unequal to its earlier copy.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureItemData) return false

        if (isExpanded != other.isExpanded) return false
        if (featureData != other.featureData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (isExpanded) 1 else 0
        result = 31 * result + featureData.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeatureItemData(isExpanded=$isExpanded, featureData=$featureData)"
    }
}
