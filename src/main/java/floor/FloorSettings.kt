package floor

import ads.mediation.config.CustomFloorConfig

/**
 * The banner mediator's custom floors ([CustomFloorConfig]): the current attempt's floor is the
 * next of its floors after each load without a fill, the first again after a fill; past the last
 * one, the first again when the config cycles (end_cycle), else none.
 */
class FloorSettings(private val config: CustomFloorConfig) {

    @Volatile
    private var index = 0

    fun state(): CustomFloorConfig = config

    val floorProvider = FloorProvider()

    /** A mediator load at the current floor ended: filled or not. */
    fun onLoadResult(filled: Boolean) {
        val count = config.getFloors().size
        index = when {
            filled -> 0
            index + 1 < count -> index + 1
            config.isEndCycle() -> 0
            else -> count
        }
    }

    inner class FloorProvider {
        fun currentFloor(): Double? = config.getFloors().getOrNull(index)
    }
}
