package sender

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonSerializer

/**
 * Writes event params: a Bundle as a JSON object of its values.
 */
object EventSerializer {

    @Suppress("DEPRECATION")
    val gson: Gson = GsonBuilder()
        .registerTypeHierarchyAdapter(Bundle::class.java, JsonSerializer<Bundle> { bundle, _, context ->
            JsonObject().apply { bundle.keySet().forEach { add(it, context.serialize(bundle.get(it))) } }
        })
        .create()
}
