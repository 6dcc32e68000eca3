/*
 * Converts a possibly null config DTO into a caller-chosen type T.
 */
package config2

interface ConfigMapper<T> {
    fun map(dto: config.dto.ConfigDto?): T
}
