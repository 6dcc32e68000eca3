/*
 * Serializes CrashMemoryData as a flat JSON object that holds the session id beside the RamInfo's
 * three fields, and reads it back in any key order, skipping unknown keys.
 */
package com.lorrafen.ads.settings.adapters

import app.memory.RamUtils
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import crashmemory.CrashMemoryData

/** {session, available, total, low}: the session and the memory, in bytes, at the crash. */
class CrashMemoryDataAdapter : TypeAdapter<CrashMemoryData>() {

    override fun write(out: JsonWriter, value: CrashMemoryData?) {
        // A null record is written as JSON null, and read returns null for it.
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("session").value(value.session)
        out.name("available").value(value.memory.available)
        out.name("total").value(value.memory.total)
        out.name("low").value(value.memory.isLow)
        out.endObject()
    }

    override fun read(reader: JsonReader): CrashMemoryData? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Absent keys fall back to an empty session, zero bytes and not-low, so {} yields an
        // all-zero record.
        var session = ""
        var available = 0L
        var total = 0L
        var low = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "session" -> session = reader.nextString()
                "available" -> available = reader.nextLong()
                "total" -> total = reader.nextLong()
                "low" -> low = reader.nextBoolean()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // The three memory fields are regrouped into a RamUtils.RamInfo in constructor order:
        // available, total, low.
        return CrashMemoryData(session, RamUtils.RamInfo(available, total, low))
    }
}
