package app.core

import android.content.pm.PackageManager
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
    val deviceInfo: DeviceInfo
) : Callable<ServerEventsDto> {
    /**
     * Each context builds its own Gson instance alongside the client.
     */
    val gson = Gson()

    /** Asks the server for the events it defines for this device. */
    override fun call(): ServerEventsDto {
        val context = deviceInfo.context
        val url = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("com.lorrafen.analytics.SERVER_EVENTS_URL")!!
        val body = gson.toJson(deviceInfo.params).toRequestBody("application/json; charset=utf-8".toMediaType())
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Server events: HTTP ${response.code}")
            return gson.fromJson(response.body!!.string(), ServerEventsDto::class.java)
        }
    }
}
