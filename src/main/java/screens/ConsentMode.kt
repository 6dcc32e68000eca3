package screens

/** How the ad preferences screen is opened: within the consent flow, or from the privacy settings. */
enum class ConsentMode(val value: Int) {
    DEFAULT(0),
    SETTINGS(1)
}
