/*
 * Banner size in pixels, plus a tag saying whether it is standard, adaptive, or adaptive scaled to
 * a height cap, with value equality over all three fields.
 */
package banner3

import androidx.annotation.IntDef
import enums.AdapterTypes

class BannerSize(
    val width: Int,
    val height: Int,
    @AdaptiveType
    val adaptiveType: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerSize) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return adaptiveType == other.adaptiveType
    }

    override fun hashCode(): Int {
        val result = width.hashCode() * 31
        val combined = (height.hashCode() + result) * 31
        // Equal sizes have equal fields, so they always produce equal hashes, which keeps this
        // consistent with equals.
        return AdapterTypes.ordinal(adaptiveType) + combined
    }

    override fun toString(): String {
        val builder = StringBuilder("EasyBannerSize(width=").append(width).append(", height=").append(height)
            .append(", adaptiveType=")
        // Values outside the three constants print as null.
        val typeName = when (adaptiveType) {
            Standard -> "STANDARD"
            Adaptive -> "ADAPTIVE"
            CustomAdaptive -> "CUSTOM_ADAPTIVE"
            else -> "null"
        }
        return builder.append(typeName).append(")").toString()
    }

    companion object {
        const val Standard = 1
        const val Adaptive = 2
        const val CustomAdaptive = 3
    }

    @IntDef(
        value = [
            Standard,
            Adaptive,
            CustomAdaptive,
        ]
    )
    /**
     * SOURCE retention makes the IntDef a lint check only, so nothing limits the value at run
     * time.
     */
    @Retention(AnnotationRetention.SOURCE)
    internal annotation class AdaptiveType
}
