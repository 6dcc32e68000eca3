/*
 * Describes custom price floors: an enabled flag, the floor list and an end-cycle flag.
 */
package ads.mediation.config

interface CustomFloorConfig {

    val isEnabled: Boolean

    fun getFloors(): List<Double>

    fun isEndCycle(): Boolean
}
