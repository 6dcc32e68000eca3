/*
 * Immutable data holder with one flag, isInterMlEnabled, and value equality.
 */
package app.ml

internal data class MlConfig(
    val isInterMlEnabled: Boolean,
)
