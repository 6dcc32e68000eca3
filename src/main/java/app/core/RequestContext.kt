package app.core

import app.device.DeviceInfo
import com.google.gson.Gson
import okhttp3.OkHttpClient

internal class RequestContext(
    val client: OkHttpClient,
    val deviceInfo: DeviceInfo
) {
    /**
     * Each context builds its own Gson instance alongside the client.
     */
    val gson = Gson()
}
