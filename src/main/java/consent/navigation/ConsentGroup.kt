package consent.navigation

/** The groups of consent screens that ConsentNavigator.clearBackStack tells apart. */
enum class ConsentGroup {
    CONSENT,
    PRIVACY_SETTINGS,
    BROWSER
}
