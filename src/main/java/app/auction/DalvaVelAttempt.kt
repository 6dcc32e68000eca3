/*
 * Read-only view of one attempt: network, priority, step, timing, price, outcome, optional issue
 * and reuse count.
 */
package app.auction

interface DalvaVelAttempt {
    val attemptDurationMillis: Long
    val cpm: Double
    val isSuccessful: Boolean
    val adUnitName: String
    val issue: String?
    val network: String
    val priority: Int
    val reused: Int?
    val startTimestamp: Long
    val step: Double
}
