package zc

/** A Google ad technology provider, by its id in the Additional Consent list. */
data class AgapPartner(val id: Int, val name: String)
