/*
 * Fetches server-defined events with a blocking POST of basic device fields, as a Callable run on
 * whatever thread calls it.
 */
package app.core

import app.device.DeviceInfo
import com.google.gson.Gson
import dto.ServerEventsDto
import java.io.IOException
import java.util.concurrent.Callable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class RequestContext(
    val client: OkHttpClient,
    val deviceInfo: DeviceInfo,
    val url: String,
) : Callable<ServerEventsDto> {
    val gson = Gson()

    /** Asks the server for the events it defines for this device. */
    override fun call(): ServerEventsDto {
        val device = mapOf(
            "bundle_id" to deviceInfo.packageName,
            "platform" to deviceInfo.platform,
            "os_version" to deviceInfo.osVersion,
            "manufacturer" to deviceInfo.manufacturer,
            "model" to deviceInfo.model,
            "sdk_version" to deviceInfo.sdkVersion,
        )
        val body = gson.toJson(device).toRequestBody("application/json; charset=utf-8".toMediaType())
        // execute() blocks the calling thread. A non-2xx status throws IOException, and a 2xx body
        // is parsed by Gson into ServerEventsDto.
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Server events: HTTP ${response.code}")
            return gson.fromJson(response.body!!.string(), ServerEventsDto::class.java)
        }
    }
}
