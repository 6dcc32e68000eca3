/*
 * An unchecked exception that carries only a message string.
 */
package app.device

class DeviceInfoException(message: String) : RuntimeException(message)
