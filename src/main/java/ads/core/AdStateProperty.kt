package ads.core

/** The controller of one ad type, set once the ads are set up. */
internal class AdStateProperty {
    @Volatile
    var controller: Any? = null
}
