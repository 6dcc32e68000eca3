/*
 * Gson model of an A/B test entry: a name, a group and custom events read from short JSON keys.
 */
package config.dto

import com.google.gson.annotations.SerializedName as c

internal data class AbTestDto(
    @c("name")
    val name: String? = null,
    @c("group")
    val group: String? = null,
    @c("custom_events")
    val events: List<ServerEventDto>? = null
) {

    /**
     * service and params are var, so they can be reassigned after parsing.
     */
    internal data class ServerEventDto(
        @c("n")
        val name: String? = null,
        @c(value = "s")
        var service: String? = null,
        @c("p")
        var params: Map<String, String>? = null
    )
}
