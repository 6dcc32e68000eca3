/*
 * Holds the dalvavel banner and native settings: ad unit ids keyed by price, the enabled flag,
 * auction settings, a template code and a smart flag. Equality, hashing and the string form cover
 * these together with the fixed dynamic fields.
 */
package brivitra

import ads.core.Price
import auction.AuctionConfig
import enums.AdapterTypes
import java.util.TreeMap

/**
 * Banner and native dalvavel config. Dynamic ad units are never enabled here, and dynamicAdUnitId
 * is always empty.
 */
internal class AdMobDalvaVelBannerNativeConfigImpl(
    override val adUnitIds: TreeMap<Price, String>,
    private val enabled: Boolean,
    override val auctionConfig: AuctionConfig,
    // 1 = ICON, 2 = IMAGE.
    val template: Int,
    val smart: Boolean,
) : AdMobDalvaVelConfig {

    override val isEnabled: Boolean
        get() = enabled

    /**
     * Always false, yet still compared and hashed, so it only adds a constant term.
     */
    private val dynamicEnabled = false
    override val isDynamicEnabled: Boolean
        get() = dynamicEnabled

    override val dynamicAdUnitId = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdMobDalvaVelBannerNativeConfigImpl) return false
        // TreeMap equality compares entries, so two maps with the same ids are equal whatever
        // order they were filled in.
        if (adUnitIds != other.adUnitIds) return false
        if (dynamicAdUnitId != other.dynamicAdUnitId) return false
        if (enabled != other.enabled) return false
        if (dynamicEnabled != other.dynamicEnabled) return false
        if (auctionConfig != other.auctionConfig) return false
        if (template != other.template) return false
        return smart == other.smart
    }

    override fun hashCode(): Int {
        // Each step adds the next field and multiplies by 31. The field order differs from equals,
        // but equal objects still get equal hashes.
        var result = (dynamicAdUnitId.hashCode() + adUnitIds.hashCode() * 31) * 31
        result = (result + (if (enabled) 1 else 0)) * 31
        result = (result + (if (dynamicEnabled) 1 else 0)) * 31
        result = (auctionConfig.hashCode() + result) * 31
        // The template code goes through AdapterTypes.ordinal before it is folded in.
        result = (AdapterTypes.ordinal(template) + result) * 31
        return result + if (smart) 1 else 0
    }

    override fun toString(): String {
        val builder = StringBuilder("AdMobDalvaVelBannerNativeConfigImpl(adUnitIds=").append(adUnitIds)
            .append(", dynamicAdUnitId=").append(dynamicAdUnitId).append(", isEnabled=").append(enabled)
            .append(", isDynamicEnabled=").append(dynamicEnabled).append(", auctionConfig=").append(auctionConfig)
            .append(", template=")
        // Template codes other than 1 and 2 print as null.
        val templateName = when (template) {
            1 -> "ICON"
            2 -> "IMAGE"
            else -> "null"
        }
        return builder.append(templateName).append(", isSmart=").append(smart).append(")").toString()
    }

}
