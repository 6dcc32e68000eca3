/*
 * Flattens a SyncRequest into one JSON object. The ads part and the body's gdpr and ccpa parts
 * become nested objects. The body's other fields and the request's own fields sit side by side at
 * the top level, under snake_case keys.
 */
package com.lorrafen.consent2.sync.dto

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** The sync request's JSON: one object, snake_case names. */
class SyncRequestSerializer : JsonSerializer<SyncRequest> {

    override fun serialize(src: SyncRequest, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = JsonObject().apply {
        // A null ads part is still added: JsonObject.add stores a null element as JsonNull, so the
        // key is kept, and the same holds for gdpr and ccpa.
        add("ads", src.ads?.let { ads -> JsonObject().apply { addProperty("value", ads.value); addProperty("ts", ads.ts) } })
        add("gdpr", src.body.gdpr?.let { gdpr ->
            JsonObject().apply {
                addProperty("vendors_length", gdpr.vendorsLength)
                addProperty("consent_data", gdpr.consentData)
                addProperty("purposes", gdpr.purposes)
                addProperty("leg_int_purposes", gdpr.legIntPurposes)
                addProperty("vendors", gdpr.vendors)
                addProperty("leg_int_vendors", gdpr.legIntVendors)
                // Partner vendors go through the serialization context, so Gson's own map handling
                // applies to them.
                add("partner_vendors", context.serialize(gdpr.partnerVendors))
                add("analytics", JsonObject().apply {
                    // Each analytics partner becomes a key of its own, holding consent and leg_int
                    // as 1 or 0.
                    gdpr.analytics.forEach { (id, a) -> add(id, JsonObject().apply { addProperty("consent", a.consent); addProperty("leg_int", a.legInt) }) }
                })
                addProperty("updated_at", gdpr.updatedAt)
            }
        })
        add("ccpa", src.body.ccpa?.let { ccpa -> JsonObject().apply { addProperty("opted_out", ccpa.optedOut); addProperty("updated_at", ccpa.updatedAt) } })
        addProperty("adid", src.body.adid)
        addProperty("region", src.body.region)
        addProperty("consent_mode", src.body.consentMode)
        addProperty("adjust_id", src.adjustId)
        addProperty("limit_ad_tracking", src.limitAdTracking)
        addProperty("device_id", src.deviceId)
        addProperty("sdk", src.sdk)
    }
}
