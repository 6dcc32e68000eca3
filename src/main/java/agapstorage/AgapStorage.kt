package agapstorage

import agap.AgapRepo
import android.content.Context
import consent.ConsentSettings
import connection.ConnectionManager
import okhttp3.Request
import org.json.JSONArray
import zc.AgapPartner

/** The Google ad technology providers: loaded from the consent server, kept for when it can't be reached. */
class AgapStorage(context: Context, private val repo: AgapRepo) {

    private val url = ConsentSettings(context).serverUrl + "/consent/agap-partners"

    private val client = ConnectionManager.getInstance(context).client

    /** Blocks; call it off the main thread. */
    fun loadPartners(): List<AgapPartner> = runCatching {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw Exception("Response{code=${response.code}}")
            val array = JSONArray(response.body!!.string())
            (0 until array.length()).map { array.getJSONObject(it).run { AgapPartner(getInt("id"), getString("name")) } }
        }
    }.onSuccess { repo.partners.set(it) }.getOrElse { repo.partners.get() }
}
