package settings

/** The Amazon slot a MAX format asks a bid for (none: no Amazon bid), and how long to wait for it. */
data class AmazonSettings(val slotId: String?, val timeoutMillis: Long = 1000L)
