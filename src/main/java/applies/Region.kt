package applies

/** The privacy region of the user. */
enum class Region {
    EU,
    EEA,
    EU_NON_GDPR,
    US_CA,
    US_CAL,
    US_STD,
    UNKNOWN,
}
