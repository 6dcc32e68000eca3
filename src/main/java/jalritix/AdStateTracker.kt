/*
 * Holds the impression id and custom floor price used for ads. updateCustomFloor builds a forced
 * floor from the floor settings when they are enabled, otherwise none, and then bumps the current
 * id's count. updateImpressionId swaps in a fresh id. Both methods log the old and new values when
 * logging is on.
 */
package jalritix

import ads.core.Price
import java.util.logging.Level
import impression.ImpressionId
import logging.Logger2
import floor.CustomFloor
import floor.FloorSettings

class AdStateTracker(private val log: Logger2, val floorConfig: FloorSettings?) {

    var impressionId: ImpressionId = ImpressionId()
        private set
    var customFloor: CustomFloor = CustomFloor.NONE
        private set

    fun updateCustomFloor() {

        // floorConfig must not be null when this is called.
        val hasFloorSettings = floorConfig!!.state().isEnabled
        val updatedFloor = when {
            hasFloorSettings -> {
                CustomFloor(
                    price = floorConfig.floorProvider.currentFloor()?.let { Price(it) },
                    isForced = true
                )
            }

            else -> {
                CustomFloor.NONE
            }
        }
        if (log.enabled) {
            log.logger.log(Level.INFO, "Update custom floor: $customFloor -> $updatedFloor")
        }
        customFloor = updatedFloor

        impressionId.count++
    }

    fun updateImpressionId() {
        val updatedId = ImpressionId()
        if (log.enabled) {
            log.logger.log(Level.INFO, "Update ImpressionId: $impressionId -> $updatedId")
        }
        impressionId = updatedId
    }

}
