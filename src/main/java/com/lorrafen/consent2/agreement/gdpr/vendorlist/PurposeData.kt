package com.lorrafen.consent2.agreement.gdpr.vendorlist

import android.os.Parcel
import android.os.Parcelable
import consent.Expandable

/**
 * A purpose, special purpose or feature ([kind]) of the vendor list, as the ad preferences show
 * it: [expandable] when vendors claim it by legitimate interest; expanded while its details show.
 */
data class PurposeData(
    val id: Int,
    val name: String,
    val description: String,
    val kind: Int,
    val expandable: Boolean,
) : Parcelable, Expandable {

    override var isExpanded: Boolean = false

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeInt(kind)
        dest.writeInt(if (expandable) 1 else 0)
    }

    companion object {
        const val PURPOSE = 0
        const val SPECIAL_PURPOSE = 1
        const val FEATURE = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<PurposeData> {
            override fun createFromParcel(source: Parcel) =
                PurposeData(source.readInt(), source.readString()!!, source.readString()!!, source.readInt(), source.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<PurposeData>(size)
        }
    }
}
