/*
 * Reads the event written by PredictedEventSaver back from the tracker's cache file and turns it
 * into a TimedEvent. The file holds a JSON object with a name, a timestamp and a data object of
 * strings.
 */
package jalritix

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.BufferedReader
import java.io.FileReader

class PredictedEventLoader(private val tracker: PredictedEventTracker) {

    fun load(): TimedEvent? {
        return try {
            BufferedReader(FileReader(tracker.cacheFile.value)).use {
                val jsonString = it.readText().trim()
                val json: JsonObject = JsonParser.parseString(jsonString).asJsonObject
                val dataJson = json["data"] as JsonObject
                val name = (json["name"] as JsonPrimitive).asString
                val timestamp = (json["timestamp"] as JsonPrimitive).asLong
                val data = tracker.jsonToBundle(dataJson)
                TimedEvent(name, timestamp, data)
            }
        } catch (err: Exception) {
            null
        }
    }
}
