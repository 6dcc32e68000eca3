package lat

/**
 *  State contains Is LAT enable and is initial emit flag
 */
data class LatState(val isEnable: Boolean, val isInitialValue: Boolean)
