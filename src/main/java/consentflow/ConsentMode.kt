package consentflow

/** What the consent screen is opened for; ConsentActivity goes by the ordinal. */
enum class ConsentMode {
    NORMAL,
    EASY,
    SETTINGS,
    SETTINGS_PREFERENCES,
    TERMS,
    PRIVACY,
    ADS_CONSENT
}
