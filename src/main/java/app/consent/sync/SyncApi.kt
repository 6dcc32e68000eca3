/*
 * Posts a sync request as Gson JSON to the consent sync path and maps the response, closed after
 * reading, to its consent_ads map.
 */
package app.consent.sync

import android.content.Context
import applies.ConnectionSource
import com.google.gson.Gson
import app.consent.ConsentActionLambda2
import com.lorrafen.consent2.sync.dto.SyncRequest
import connection.ConnectionManager
import io.reactivex.Single
import org.json.JSONObject

/** The consent server's sync: sends the request, answers with its consent_ads (IAB keys and values). */
class SyncApi(context: Context, connectionManager: ConnectionManager, private val gson: Gson) :
    ConnectionSource(context, connectionManager) {

    @Suppress("UNCHECKED_CAST")
    fun sync(request: SyncRequest): Single<Map<String, Any>> = post(PATH, gson.toJson(request)).map { response ->
        response.use { ConsentActionLambda2(this, 6)(it) as Map<String, Any> }
    }

    companion object {
        const val PATH = "/consent/sync"

        @JvmStatic
        fun parseConsentAds(api: SyncApi, json: JSONObject): Map<String, Any> =
            json.keys().asSequence().associateWith { key -> json.get(key).also { require(it is String || it is Number || it is Boolean) { key } } }
    }
}
