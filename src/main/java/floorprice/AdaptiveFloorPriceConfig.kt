package floorprice

/** Adaptive floor prices: on, off, or null where the config leaves them unset. */
data class AdaptiveFloorPriceConfig(val isEnabled: Boolean?)
