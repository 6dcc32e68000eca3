package timing

/** The wall clock. */
class TimeProvider {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
