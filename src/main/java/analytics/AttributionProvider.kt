package analytics

/**
 * Analytics service identifiers.
 *
 * @property value Service name.
 */
enum class AttributionProvider(
    val value: String,
) {

    /**
     * The value holds the lowercase service name, which is kept separate from the enum constant
     * name.
     */
    ADJUST("adjust"),
    FIREBASE("firebase"),
    FACEBOOK("facebook"),
    ETS("ets")
}
