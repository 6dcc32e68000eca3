/*
 * Serializes a ControllerAttemptData as a JSON array holding one object per attempt, in list
 * order, each built by AdProviderDataSerializer through a private Gson instance; an empty attempts
 * list yields an empty array.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import attempts.AdProviderData
import attempts.ControllerAttemptData
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class ControllerAttemptDataSerializer :
    JsonSerializer<ControllerAttemptData> {

    /**
     * Built on the first serialize and reused after that; the caller's context is ignored, so only
     * this adapter shapes each attempt.
     */
    private val gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(
                AdProviderData::class.java,
                AdProviderDataSerializer()
            )
            .create()
    }

    override fun serialize(
        data: ControllerAttemptData,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonArray().apply {
        data.attempts.forEach { attempt: AdProviderData ->
            val element = gson.toJsonTree(attempt, AdProviderData::class.java)
            add(element)
        }
    }

}
