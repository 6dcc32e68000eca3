/*
 * Writes one WaterfallNetworkAttempt as a JSON object with camelCase keys: network name,
 * placement, delta and cpm always, plus successful only for a successful attempt.
 */
package com.lorrafen.ads.controller.analytics.waterfall

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import app.ads.waterfall.WaterfallNetworkAttempt

internal class WaterfallNetworkAttemptSerializer : JsonSerializer<WaterfallNetworkAttempt> {

    override fun serialize(
        data: WaterfallNetworkAttempt,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonObject().apply {
        addProperty(NETWORK_NAME, data.networkName)
        addProperty(NETWORK_PLACEMENT, data.networkPlacement)
        addProperty(DELTA, data.delta)
        // A failed attempt has no successful key at all, rather than a 0.
        if (data.isSuccess) {
            addProperty(SUCCESSFUL, 1)
        }
        // Unlike successful, cpm is written even when the price value is zero.
        addProperty(CPM, data.price.value)
    }

    private companion object {
        const val NETWORK_NAME = "networkName"
        const val NETWORK_PLACEMENT = "networkPlacement"
        const val DELTA = "delta"
        const val SUCCESSFUL = "successful"
        const val CPM = "cpm"
    }
}
