package jalritix

import android.app.Application
import android.os.Bundle
import analytics.Analytics
import com.lorrafen.analytics.event.Event
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PredictedEventTracker(
    private val context: Application
) {

    /**
     * Load, save and clear all use this one path; cacheDir is read only on first use.
     */
    internal val cacheFile: Lazy<File> = lazy {
        File(context.cacheDir, "predicted_event_cache.txt")
    }

    fun jsonToBundle(json: JsonObject): Bundle {
        val b = Bundle()
        for ((key, value) in json.entrySet()) {
            // A JSON null keeps its key with a null string; other values go through asString.
            val string = if (value is JsonNull) {
                null
            } else {
                value.asString
            }
            b.putString(key, string)
        }
        return b
    }

    /**
     * At the analytics' start: the event an earlier run predicted (it ended before the event came)
     * is sent, and the cache cleared; from then on an event shown (its "reason" SHOW) is kept as
     * its close until that comes (its "reason" CLOSE).
     */
    fun start() {
        PredictedEventLoader(this).load()?.let { predicted ->
            cacheFile.value.delete()
            Analytics.registerEvent(predicted)
        }
        Analytics.subscribe { event ->
            when (event.data.getString("reason")) {
                "SHOW" -> (event as? Event)?.let { PredictedEventSaver(it, this).save() }
                "CLOSE" -> cacheFile.value.delete()
            }
        }
    }

    /**
     * Runs on the IO dispatcher; false when the file was absent or not deleted.
     */
    suspend fun clear(): Boolean = withContext(Dispatchers.IO) {
        return@withContext cacheFile.value.delete()
    }
}
