package mediation.settings

/** The mediator's Amazon banner slot. */
fun interface NetworkSettings {
    /** The slot's UUID, sent with the bid. */
    fun bidResponse(): String
}
