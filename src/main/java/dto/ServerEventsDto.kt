package dto

import com.google.gson.annotations.SerializedName
import config.dto.AbTestDto

/** The events the server defines for this device, each for one service. */
internal class ServerEventsDto(
    @SerializedName("events")
    val events: List<AbTestDto.ServerEventDto>? = null,
)
