/*
 * Posts analytics events to the events server as JSON: batches go to the batch URL and single
 * events to the immediate URL, both read from manifest meta-data. Each body carries the adid, the
 * app info map and the events. post checks the config switch, then the connection flag, then
 * server availability before any network call, and a failed call puts the shared
 * ServerAvailability into its cooldown.
 */
package sender

import android.content.Context
import android.content.pm.PackageManager
import api.BatchRequest
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import config.ConfigManager
import events.EventEntity
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.io.IOException
import kotlinx.coroutines.flow.StateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The events server's client: posts batches and immediate events as JSON. A send returns 0 when
 * the server took it, 2 with no connection, 4 on a server error or while the server is not
 * available, 6 while the config disables ETS.
 */
class EtsClient(
    context: Context,
    private val http: OkHttpClient,
    val connection: StateFlow<Boolean>,
    private val config: ConfigManager,
) {
    /** The device's Adjust id, once known. */
    val adids: BehaviorSubject<String> = BehaviorSubject.create()
    val adid: String? get() = adids.value

    /**
     * Read once at construction; a null versionName is sent as an empty string.
     */
    val appInfo: Map<String, String> = context.packageManager.getPackageInfo(context.packageName, 0).let {
        mapOf("bundle_id" to context.packageName, "app_version" to it.versionName.orEmpty(), "platform" to "android")
    }
    val requestInfo: Map<String, String> get() = appInfo

    val availability = ServerAvailability(config)

    private val metaData = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
    /**
     * Both keys must be in the manifest meta-data, or construction throws.
     */
    private val batchUrl = metaData.getString("com.lorrafen.analytics.ets.BATCH_URL")!!
    private val immediateUrl = metaData.getString("com.lorrafen.analytics.ets.IMMEDIATE_URL")!!

    fun send(request: BatchRequest.AdBatch): Int = post(
        batchUrl,
        body(request.adid, request.app).apply { add("events", JsonArray().apply { request.events.forEach { add(event(it)) } }) }
    )

    fun send(request: SendRequest.Immediate): Int =
        post(immediateUrl, body(request.adid, request.app).apply { add("event", event(request.event)) })

    private fun body(adid: String, app: Map<String, String>) = JsonObject().apply {
        addProperty("adid", adid)
        add("app", JsonObject().apply { app.forEach { (key, value) -> addProperty(key, value) } })
    }

    private fun event(event: EventEntity) = JsonObject().apply {
        addProperty("id", event.id)
        addProperty("name", event.name)
        // params is stored as a JSON string and embedded as parsed JSON rather than as text;
        // malformed params throw here.
        add("params", JsonParser.parseString(event.params))
        addProperty("time", event.time)
    }

    private fun post(url: String, json: JsonObject): Int {
        // The order sets the code: with ETS disabled and no connection the result is 6, not 2.
        if (!config.current().isEnabled) return 6
        if (!connection.value) return 2
        if (!availability.isAvailable()) return 4
        val request = Request.Builder().url(url).post(json.toString().toRequestBody(JSON)).build()
        val sent = try {
            // use closes the response; a non-2xx status counts as a failure, as an IOException
            // does.
            http.newCall(request).execute().use { it.isSuccessful }
        } catch (e: IOException) {
            false
        }
        // A failed send starts the cooldown; until it ends, later sends return 4 without making a
        // request.
        if (!sent) availability.onServerError()
        return if (sent) 0 else 4
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
