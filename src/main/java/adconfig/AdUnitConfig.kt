package adconfig

/** A mediator's ad unit for one format. */
interface AdUnitConfig {
    val isEnabled: Boolean
    val adUnitId: String
}
