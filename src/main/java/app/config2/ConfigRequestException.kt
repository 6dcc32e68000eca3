/*
 * Pairs an integer code with a required message as a data-class exception.
 */
package app.config2

internal data class ConfigRequestException(
    val code: Int,
    override val message: String
) : Exception()
