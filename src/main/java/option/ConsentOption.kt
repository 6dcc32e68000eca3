package option

/** One choice on the ad preferences screen: made or not, and its value. */
data class ConsentOption(val selected: Boolean, val value: Int)
