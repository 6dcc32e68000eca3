package applies

import android.content.Context
import connection.ConnectionManager
import consent.ConsentSettings
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** Requests to the consent server, sent on the io scheduler. */
open class ConnectionSource(context: Context, connectionManager: ConnectionManager) {

    private val serverUrl = ConsentSettings(context).serverUrl

    private val client = connectionManager.client

    /** Whether the device is online: now, then at each change. */
    val connectionFlow = connectionManager.connectionFlow

    /** GET [path] with [query]; the body of a 2xx answer. */
    fun get(path: String, query: Map<String, String>): Single<String> = call(
        Request.Builder().url(
            (serverUrl + path).toHttpUrl().newBuilder().apply { query.forEach { (k, v) -> addQueryParameter(k, v) } }.build()
        ).build()
    ).map { response ->
        response.use {
            if (!it.isSuccessful) throw Exception("Response{code=${it.code}, message=${it.message}}")
            it.body!!.string()
        }
    }

    /** POST [json] to [path]; the answer as it comes. */
    fun post(path: String, json: String): Single<Response> =
        call(Request.Builder().url(serverUrl + path).post(json.toRequestBody(JSON)).build())

    private fun call(request: Request): Single<Response> =
        Single.fromCallable { client.newCall(request).execute() }.subscribeOn(Schedulers.io())

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
