/*
 * Immutable value holding one isEnabled flag, compared by value as a data class.
 */
package app.config.events

data class ServerEventsConfig(
    val isEnabled: Boolean,
)
