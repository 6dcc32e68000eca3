/*
 * Converts a LoadState to and from nested JSON with Gson's streaming API. Writing emits the
 * format's enum name, then either null or the ad's network value, id, revenue and load time.
 * Reading accepts the same keys in any order, skips unknown ones and rebuilds the ad as a private
 * StoredAd. A missing field keeps its default, so {} reads back as a BANNER state with no ad.
 */
package com.lorrafen.ads.settings.adapters

import ads.core.AdFormat
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.lorrafen.ads.AdNetwork
import impression.ImpressionData
import impression.ImpressionId
import loadstate.LoadState

/** {type, ad: {network, id, revenue, load_time} or null}: a format's load state and its ad. */
class AdControllerLoadStateAdapter : TypeAdapter<LoadState>() {

    override fun write(out: JsonWriter, value: LoadState?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("type").value(value.type.name)
        val ad = value.adInfo
        out.name("ad")
        if (ad == null) {
            out.nullValue()
        } else {
            out.beginObject()
            out.name("network").value(ad.network.value)
            out.name("id").value(ad.id.id)
            // Revenue is written as a JSON number; JsonWriter rejects NaN or infinite values
            // unless it is lenient.
            out.name("revenue").value(ad.revenue)
            out.name("load_time").value(ad.loadTime())
            out.endObject()
        }
        out.endObject()
    }

    override fun read(reader: JsonReader): LoadState? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // These defaults apply when a key is absent; an unknown format name makes AdFormat.valueOf
        // throw IllegalArgumentException.
        var type = AdFormat.BANNER
        var ad: ImpressionData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "type" -> type = AdFormat.valueOf(reader.nextString())
                "ad" -> ad = readAd(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return LoadState(type, ad)
    }

    private fun readAd(reader: JsonReader): ImpressionData? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Unlike the format, an unknown network string does not fail: fromValue maps it to
        // UNKNOWN.
        var network = AdNetwork.UNKNOWN
        var id = ""
        var revenue = 0.0
        var loadTime = 0L
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "network" -> network = AdNetwork.fromValue(reader.nextString())
                "id" -> id = reader.nextString()
                "revenue" -> revenue = reader.nextDouble()
                "load_time" -> loadTime = reader.nextLong()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // The id string is wrapped back into an ImpressionId; an absent id stays an empty string.
        return StoredAd(network, ImpressionId(id), revenue, loadTime)
    }

    /** A stored ad's impression data, as read back. */
    private class StoredAd(
        override val network: AdNetwork,
        override val id: ImpressionId,
        override val revenue: Double,
        private val loadTime: Long
    ) : ImpressionData {
        override fun loadTime(): Long = loadTime
    }
}
