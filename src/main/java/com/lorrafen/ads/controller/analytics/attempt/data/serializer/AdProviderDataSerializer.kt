/*
 * Writes one AdProviderData as a flat JSON object with fixed snake_case keys; adgroup_name, start
 * and delta are always present, and the other keys appear only when their condition holds.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import attempts.AdProviderData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class AdProviderDataSerializer : JsonSerializer<AdProviderData> {

    override fun serialize(
        data: AdProviderData,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonObject().apply {
        addProperty(ADGROUP_NAME, data.adGroup.groupName)
        val requestTime = data.requestTime
        val startTime = data.startTime
        addProperty(START, startTime ?: requestTime)
        // Delta counts from requestTime even when startTime is set: requestTime 1000, startTime
        // 1200 and endTime 1500 give start 1200 and delta 500.
        addProperty(DELTA, data.endTime - requestTime)

        data.issue?.let {
            addProperty(ISSUE, it)
        }
        // Failed attempts leave out successful and network entirely rather than writing zero or
        // empty values.
        if (data.isSuccess) {
            addProperty(SUCCESSFUL, 1)
            addProperty(NETWORK, data.network.value)
        }
        if (data.cpm > 0) {
            addProperty(CPM, data.cpm)
        }
        data.reused?.let {
            addProperty(REUSED, it)
        }

        data.customFloor?.let {

            // Enabled with a price writes that price, enabled without one writes -1, and disabled
            // writes JSON null; a null customFloor leaves the key out.
            addProperty(
                CUSTOM_FLOOR,
                if (it.isEnabled) it.price?.value ?: -1 else null
            )
        }
    }

    private companion object {
        const val ADGROUP_NAME = "adgroup_name"
        const val START = "start"
        const val DELTA = "delta"
        const val ISSUE = "issue"
        const val SUCCESSFUL = "successful"
        const val NETWORK = "network"
        const val CPM = "cpm"
        const val REUSED = "reused"
        const val CUSTOM_FLOOR = "custom_floor"
    }
}
