/*
 * Turns the cross-promo config's JSON object into a LanviTecConfig, reading each of its snake_case
 * keys on its own through the deserialization context. A key that is absent or can't be read
 * leaves its field null.
 */
package com.lorrafen.lanvitec.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import lanvitec.LanviTecConfig

/**
 * Reads the cross-promo config value by value, each through the caller's Gson, so one value it
 * can't read does not lose the others.
 */
class ConfigDeserializer : JsonDeserializer<LanviTecConfig> {

    /**
     * Gson calls this for LanviTecConfig once the deserializer is registered for that type.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LanviTecConfig {
        // A top-level value that is not a JSON object throws here, so no values are read.
        val obj = json.asJsonObject
        // Only JsonParseException and its subclasses become null. Any other exception leaves the
        // whole read.
        fun <T> value(name: String, type: Type): T? = try {
            // An absent key gives null without asking the context.
            obj.get(name)?.let { context.deserialize<T>(it, type) }
        } catch (e: JsonParseException) {
            null
        }
        // The boxed Java types let each field be null. For example, "user_cap": "ten" gives a null
        // userCap while every other field is still read.
        return LanviTecConfig(
            enabled = value("enabled", Boolean::class.javaObjectType),
            placements = value("placements", object : TypeToken<Set<String>>() {}.type),
            minSessionCount = value("min_session_count", Int::class.javaObjectType),
            minImpressionCount = value("min_impression_count", Int::class.javaObjectType),
            impressionEveryN = value("impression_every_n", Int::class.javaObjectType),
            strictEveryN = value("strict_every_n", Boolean::class.javaObjectType),
            userCap = value("user_cap", Int::class.javaObjectType),
            impressionDelaySeconds = value("impression_delay_sec", Long::class.javaObjectType),
        )
    }
}
