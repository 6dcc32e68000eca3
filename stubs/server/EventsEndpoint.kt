// Stand-in for the events server's endpoints (not rebuilt): a POST of a batch ({"events": [...]})
// or of one immediate event ({"event": {...}}) is kept and answered 200, or 500 while [failing].
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.CopyOnWriteArrayList

class EventsEndpoint : StandInServer.Endpoint {

    /** The events of each request taken, in order; [immediate] when sent alone. */
    class Sent(val immediate: Boolean, val adid: String, val events: List<JsonObject>) {
        val names: List<String> get() = events.map { it.get("name").asString }
    }

    val sent: MutableList<Sent> = CopyOnWriteArrayList()

    /** While true, every request is answered with a server error. */
    @Volatile
    var failing = false

    override fun handle(request: StandInServer.Request): StandInServer.Response {
        if (request.method != "POST") return StandInServer.Response(405)
        if (failing) return StandInServer.Response(500)
        val body = JsonParser.parseString(request.body).asJsonObject
        val batch = body.getAsJsonArray("events")
        val events = batch?.map { it.asJsonObject } ?: listOf(body.getAsJsonObject("event"))
        sent += Sent(batch == null, body.get("adid").asString, events)
        return StandInServer.Response(200)
    }
}
