/*
 * Writes one event to the tracker's cache file as JSON. It stores the name, the timestamp and the
 * data values as strings, in the shape PredictedEventLoader reads.
 */
package jalritix

import com.lorrafen.analytics.event.Event
import com.google.gson.JsonObject
import java.io.BufferedWriter
import java.io.FileWriter
import java.io.IOException

class PredictedEventSaver(
    private val event: Event,
    private val tracker: PredictedEventTracker
) {

    fun save() {
        val json = JsonObject()
        json.addProperty("name", event.name)
        json.addProperty("timestamp", event.timestamp)
        val eventDataJson = JsonObject()
        for (key in event.data.keySet()) {
            eventDataJson.addProperty(
                key,
                if (key == "reason") "CLOSE" else event.data.getString(key)
            )
        }
        json.add("data", eventDataJson)

        try {
            BufferedWriter(FileWriter(tracker.cacheFile.value)).use { out ->
                out.write(json.toString())
            }
        } catch (err: IOException) {
            err.printStackTrace()
        }
    }
}
