/*
 * Converts a millisecond duration into a string counted in the unit picked by a time-step code
 * from 1 to 8. formatRemaining first turns a start and finish pair into a non-negative span and
 * then reuses formatDuration. Codes 2 and 3 format as a one-decimal float using Locale.US. Every
 * other code gives a whole number.
 */
package app.format

import mathutils.RoundingUtils
import types.AdapterTypes
import java.util.Locale

object TimeStepFormatter {
    /**
     * Format duration in milliseconds accordingly to specified time unit step.
     * @param timeStep time unit.
     * @param duration in milliseconds.
     * @return the formatted duration as a string.
     */
    fun formatDuration(@TimeStep timeStep: Int, duration: Long): String {
        // Zero is rejected with an IllegalArgumentException before any table lookup, so it never
        // reaches the else branches below.
        require(timeStep != 0) { "timeStep" }

        // Maps each step code to its length in milliseconds. For example, code 7 gives 60000, so
        // 120000 ms becomes a quotient of 2.0 before rounding.
        val timeStepInMillis = when (timeStep) {
            1 -> 1L
            2 -> 100L
            3 -> 500L
            4 -> 1000L
            5 -> 5000L
            6 -> 30000L
            7 -> 60000L
            8 -> 3600000L
            else -> throw (NullPointerException())
        }

        // Only the sub-second steps are shown with a fractional digit.
        val isFloat = when (timeStep) {
            2,
            3 -> true

            1,
            4,
            5,
            6,
            7,
            8 -> false

            else -> throw (NullPointerException())
        }

        // The quotient is passed to RoundingUtils.round before the multiplier chosen by
        // AdapterTypes.kindOf is applied. For example, code 4 with 2400 ms gives 2.4 going in.
        return if (isFloat) {
            String.format(
                Locale.US,
                "%.1f",
                RoundingUtils.round((duration.toFloat() / timeStepInMillis)) * when (AdapterTypes.kindOf(timeStep)) {
                    // The multipliers here depend on AdapterTypes.kindOf(timeStep), not on
                    // timeStep directly.
                    1 -> 0.1f
                    2 -> 0.5f
                    else -> 1f
                }
            )
        } else {
            (RoundingUtils.round((duration.toFloat() / timeStepInMillis)).toLong() * when (AdapterTypes.kindOf(
                timeStep
            )) {
                4 -> 5L
                5 -> 30L
                else -> 1L
            }).toString()
        }
    }

    /**
     * Returns the elapsed span between two timestamps, formatted by formatDuration with the same
     * step code.
     */
    fun formatRemaining(
        startedAt: Long,
        finishedAt: Long,
        @TimeStep timeStep: Int,
    ): String {
        // The zero check is repeated so it fails here with the same message before any arithmetic.
        require(timeStep != 0) { "timeStep" }

        // The span is valid only when startedAt is at least 0 and strictly below finishedAt. For
        // example, startedAt 5000 and finishedAt 3000 yield 0L, which formats as zero.
        val isValid = startedAt in 0..<finishedAt
        val remaining: Long = if (isValid) {
            finishedAt - startedAt
        } else {
            0L
        }

        return formatDuration(timeStep, remaining)
    }
}
