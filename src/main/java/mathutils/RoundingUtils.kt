package mathutils

object RoundingUtils {

    /** To the nearest whole number, halves up. */
    @JvmStatic
    fun round(value: Float): Int = Math.round(value)
}
