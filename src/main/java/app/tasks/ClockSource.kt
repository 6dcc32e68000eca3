/*
 * Supplies two millisecond readings, elapsed and uptime, behind an interface.
 */
package app.tasks

interface ClockSource {
    fun getElapsedMillis(): Long
    fun getUptimeMillis(): Long
}
