package applies

/**
 * Where the user is, as the consent server places them: the region decides which consent
 * applies (GDPR in the EU, CCPA in California).
 */
enum class Region(val apiValue: String, val applies: String) {
    EU("eu", "gdpr"),
    US_CA("us_ca", "ccpa"),
    US("us", "none"),
    OTHER("other", "none"),
    UNKNOWN("unknown", "unknown");

    /** Whether GDPR applies. */
    val isApplied: Boolean get() = this == EU

    companion object {
        fun fromApiValue(value: String?): Region = values().firstOrNull { it.apiValue == value } ?: UNKNOWN
    }
}
