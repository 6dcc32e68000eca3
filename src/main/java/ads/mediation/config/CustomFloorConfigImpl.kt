/*
 * Keeps custom floor settings as constructor values and returns them as given through the
 * CustomFloorConfig getters.
 */
package ads.mediation.config

internal data class CustomFloorConfigImpl(
    override val isEnabled: Boolean,
    private val endCycle: Boolean,
    private val floors: List<Double>
) : CustomFloorConfig {

    override fun getFloors(): List<Double> {
        return floors
    }

    override fun isEndCycle(): Boolean {
        return endCycle
    }
}
