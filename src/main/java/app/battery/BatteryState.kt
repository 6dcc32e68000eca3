/*
 * Immutable snapshot of battery level, temperature, health code and plugged status.
 */
package app.battery

class BatteryState(
    val level: Int,
    val temperature: Float,
    val health: Int,
    val plugged: Boolean
) {
}
