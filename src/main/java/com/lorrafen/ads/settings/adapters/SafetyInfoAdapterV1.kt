/*
 * Writes a CrashData as a JSON object and reads it back, choosing the class by whether a thread
 * key is present, so a CrashDataV2 comes back as V2 after a round trip.
 */
package com.lorrafen.ads.settings.adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import crash.CrashData
import crash.CrashDataV2

/** Crash records as {timestamp, exception[, thread]}; a record with a thread reads back as V2. */
class SafetyInfoAdapterV1 : TypeAdapter<CrashData>() {

    override fun write(out: JsonWriter, value: CrashData?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("timestamp").value(value.timestamp)
        out.name("exception").value(value.exception)
        // Only CrashDataV2 gets a thread key; a plain CrashData writes just timestamp and
        // exception.
        if (value is CrashDataV2) out.name("thread").value(value.thread)
        out.endObject()
    }

    override fun read(reader: JsonReader): CrashData? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Missing keys leave a zero timestamp and an empty exception; thread stays null unless its
        // key is present.
        var timestamp = 0L
        var exception = ""
        var thread: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "timestamp" -> timestamp = reader.nextLong()
                "exception" -> exception = reader.nextString()
                "thread" -> thread = reader.nextString()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // For example, {"timestamp":5,"exception":"E","thread":"main"} reads back as
        // CrashDataV2(5, "E", "main"), and the same object without thread gives CrashData(5, "E").
        return if (thread != null) CrashDataV2(timestamp, exception, thread) else CrashData(timestamp, exception)
    }
}
