// Stand-in for the consent server (not rebuilt), under /consent/: the user's region (applies),
// the IAB vendor list, the ads partner and Google ad technology provider lists, and the sync,
// whose requests it keeps and which answers with the consent_ads held.
package server

import org.json.JSONArray
import org.json.JSONObject

class ConsentEndpoint : StandInServer.Endpoint {

    /** The region the server places the user in: "eu", "us_ca", "us" or "other". */
    @Volatile
    var region = "eu"

    /** The vendor list, in the IAB format; [vendorList] makes one. */
    @Volatile
    var vendorList: String = vendorList(1, mapOf(1 to listOf(2, 7), 2 to emptyList()))

    /** The ads partner list: its version and the partners by name, IAB vendor id and former names. */
    @Volatile
    var partners: String = partners(1, listOf(Triple("applovin", 1, emptyList()), Triple("inmobi", 2, emptyList())))

    @Volatile
    var agapPartners: String = """[{"id":89,"name":"Meta"}]"""

    /** The IAB keys and values the sync answers with. */
    @Volatile
    var consentAds: Map<String, Any> = emptyMap()

    /** The sync's answer code; 200 answers consent_ads. */
    @Volatile
    var syncCode = 200

    /** The sync requests received, as JSON. */
    val syncs: List<JSONObject> get() = synced.toList()

    private val synced = java.util.concurrent.CopyOnWriteArrayList<JSONObject>()

    override fun handle(request: StandInServer.Request): StandInServer.Response = when (request.path) {
        "/consent/applies" -> StandInServer.Response(200, JSONObject().put("region", region).toString())
        "/consent/vendor-list" -> StandInServer.Response(200, vendorList)
        "/consent/partners" -> StandInServer.Response(200, partners)
        "/consent/agap-partners" -> StandInServer.Response(200, agapPartners)
        "/consent/sync" -> if (request.method != "POST") StandInServer.Response(405) else {
            synced += JSONObject(request.body)
            if (syncCode != 200) StandInServer.Response(syncCode)
            else StandInServer.Response(200, JSONObject().put("consent_ads", JSONObject(consentAds)).toString())
        }
        else -> StandInServer.Response(404)
    }

    companion object {
        /**
         * A vendor list of purposes 1 to 10, special purposes 1 and 2, features 1 to 3 and
         * [vendors]: id to the purposes it claims by legitimate interest; it asks consent for the
         * others, and uses special purpose 1 and feature 1.
         */
        fun vendorList(version: Int, vendors: Map<Int, List<Int>>): String = JSONObject()
            .put("gvlSpecificationVersion", 3)
            .put("vendorListVersion", version)
            .put("purposes", items("Purpose", 10))
            .put("specialPurposes", items("Special purpose", 2))
            .put("features", items("Feature", 3))
            .put("vendors", JSONObject().apply {
                vendors.forEach { (id, legInt) ->
                    put("$id", JSONObject().put("id", id).put("name", "Vendor $id").put("legIntPurposes", JSONArray(legInt))
                        .put("purposes", JSONArray((1..10).filter { it !in legInt })).put("specialPurposes", JSONArray(listOf(1)))
                        .put("features", JSONArray(listOf(1))).put("policyUrl", "https://vendor$id.example/privacy"))
                }
            })
            .toString()

        private fun items(kind: String, count: Int) = JSONObject().apply {
            (1..count).forEach { put("$it", JSONObject().put("id", it).put("name", "$kind $it").put("description", "What $kind $it is for.")) }
        }

        fun partners(version: Int, partners: List<Triple<String, Int, List<String>>>): String = JSONObject()
            .put("version", version)
            .put("partners", JSONArray(partners.map { (name, vendorId, former) ->
                JSONObject().put("name", name).put("vendorId", vendorId).put("alternativeNames", JSONArray(former))
            }))
            .toString()
    }
}
