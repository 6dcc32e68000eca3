/*
 * Keeps each cross-promo setting as the raw nullable value it was given, and each accessor puts a
 * default in place of a missing one, so callers never handle null. toString prints the raw values,
 * nulls included, so a log tells an absent setting apart from one equal to its default.
 */
package lanvitec

/**
 * The cross-promo config from its server: when a cross-promo ad may show. Absent or unreadable
 * values take the defaults below.
 */
class LanviTecConfig(
    private val enabled: Boolean?,
    private val placements: Set<String>?,
    private val minSessionCount: Int?,
    private val minImpressionCount: Int?,
    private val impressionEveryN: Int?,
    private val strictEveryN: Boolean?,
    private val userCap: Int?,
    private val impressionDelaySeconds: Long?,
) {
    /**
     * A missing flag means disabled, so a config without it never lets a cross-promo show.
     */
    val isEnabled: Boolean get() = enabled ?: false

    fun placements(): Set<String> = placements.orEmpty()
    fun minSessionCount(): Int = minSessionCount ?: 0
    fun minImpressionCount(): Int = minImpressionCount ?: 0
    fun impressionEveryN(): Int = impressionEveryN ?: 0
    fun isStrictEveryN(): Boolean = strictEveryN ?: false
    /**
     * A missing cap means no cap: Int.MAX_VALUE lets any impression count pass.
     */
    fun userCap(): Int = userCap ?: Int.MAX_VALUE
    fun impressionDelaySeconds(): Long = impressionDelaySeconds ?: 0L

    override fun toString(): String =
        "LanviTecConfig(enabled=$enabled, placements=$placements, minSessionCount=$minSessionCount, " +
            "minImpressionCount=$minImpressionCount, impressionEveryN=$impressionEveryN, strictEveryN=$strictEveryN, " +
            "userCap=$userCap, impressionDelaySeconds=$impressionDelaySeconds)"
}
