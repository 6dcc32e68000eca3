package com.lorrafen.ads.dalvavel.analytics.data.serializer

import app.auction.AuctionDalvaVelAttemptData
import app.auction.DalvaVelAttempt
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * An auction's attempts as a JSON array, one object per attempt in the order they were reported,
 * with the snake_case keys of the other attempt serializers.
 */
internal class AuctionDalvaVelAttemptDataSerializer : JsonSerializer<AuctionDalvaVelAttemptData> {

    override fun serialize(
        data: AuctionDalvaVelAttemptData,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonArray().apply {
        data.bids.forEach { add(attempt(it)) }
    }

    private fun attempt(bid: DalvaVelAttempt) = JsonObject().apply {
        addProperty(NETWORK, bid.network)
        addProperty(PRIORITY, bid.priority)
        addProperty(STEP, bid.step)
        addProperty(AD_UNIT, bid.adUnitName)
        addProperty(START, bid.startTimestamp)
        addProperty(DELTA, bid.attemptDurationMillis)
        bid.issue?.let { addProperty(ISSUE, it) }
        // The winner alone counts as successful; a bid below it has the issue "Low Bid Price".
        if (bid.isSuccessful) addProperty(SUCCESSFUL, 1)
        if (bid.cpm > 0) addProperty(CPM, bid.cpm)
        bid.reused?.let { addProperty(REUSED, it) }
    }

    private companion object {
        const val NETWORK = "network"
        const val PRIORITY = "priority"
        const val STEP = "step"
        const val AD_UNIT = "ad_unit"
        const val START = "start"
        const val DELTA = "delta"
        const val ISSUE = "issue"
        const val SUCCESSFUL = "successful"
        const val CPM = "cpm"
        const val REUSED = "reused"
    }
}
