package ads.core

/** When the counted thing last happened, in epoch milliseconds. */
class AdCounter {
    @Volatile
    var lastTimestamp: Long = 0L
}
