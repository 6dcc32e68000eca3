package privacysettings

/**
 * How the privacy settings page opens, by ordinal: as ConsentActivity's settings modes 1 (the
 * setup page) and 2 (its preferences part).
 */
enum class PrivacySettingsOpenMode {
    NONE,
    SETUP,
    PREFERENCES;

    companion object {
        /** The value stored for settings mode [mode]. */
        fun toValue(mode: Int): Int = values()[mode].ordinal

        /** The part of the page for [openMode]: 0 the setup page, 1 its preferences. */
        fun ordinal(openMode: Int): Int = openMode - SETUP.ordinal
    }
}
