// Stand-in for the game's servers (not rebuilt): one HTTP server on a free localhost port that
// keeps each request it gets and answers from its own data. Each server endpoint is an Endpoint
// registered under its path: the config (/api/v1/init), the cross-promo config (/api/v2/config)
// and the consent server (/consent/).
package server

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class StandInServer {

    class Request(val method: String, val path: String, val headers: Map<String, String>, val body: String) {
        fun header(name: String): String? = headers[name.lowercase()]
    }

    class Response(val code: Int, val body: String = "", val headers: Map<String, String> = emptyMap())

    fun interface Endpoint {
        fun handle(request: Request): Response
    }

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Every request received, in order. */
    val requests: MutableList<Request> = CopyOnWriteArrayList()

    /** The config server's: answers encrypted, as the app stores its config. */
    val config = ConfigEndpoint(encrypted = true)

    /** The cross-promo server's: answers plain JSON. */
    val crossPromo = ConfigEndpoint(encrypted = false)

    /** The events server's: batches and immediate events. */
    val events = EventsEndpoint()

    val serverEvents = ServerEventsEndpoint()
    /** The consent server's. */
    val consent = ConsentEndpoint()

    init {
        register("/consent/", consent)
        register("/api/v1/init", config)
        register("/api/v2/config", crossPromo)
        listOf("/api/v1/batch", "/api/v1/event").forEach { register(it, events) }
        register("/api/v1/server_events", serverEvents)
        register("/setup", PrivacySettingsEndpoint())
    }

    fun register(path: String, endpoint: Endpoint) {
        http.createContext(path) { exchange ->
            val request = Request(
                exchange.requestMethod,
                exchange.requestURI.path,
                exchange.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.first() },
                exchange.requestBody.readBytes().toString(Charsets.UTF_8),
            )
            requests += request
            val response = endpoint.handle(request)
            response.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            val bytes = response.body.toByteArray(Charsets.UTF_8)
            exchange.sendResponseHeaders(response.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
            exchange.close()
        }
    }

    fun start(): StandInServer = apply { http.start() }

    fun stop() = http.stop(0)

    fun url(path: String): String = "http://127.0.0.1:${http.address.port}$path"

    fun requests(path: String): List<Request> = requests.filter { it.path == path }
}
