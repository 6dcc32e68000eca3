// Stand-in for the config servers' endpoint (not rebuilt): POST answers the config held with its
// ETag in x-easy-etag, or 304 when the request's x-easy-etag is that ETag.
package server

import crypto.ConfigCrypto
import java.security.MessageDigest

class ConfigEndpoint(private val encrypted: Boolean) : StandInServer.Endpoint {

    /** The config held, as JSON. */
    @Volatile
    var body: String = "{}"

    val eTag: String get() = eTagOf(body)

    private fun eTagOf(config: String): String =
        MessageDigest.getInstance("SHA-1").digest(config.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    override fun handle(request: StandInServer.Request): StandInServer.Response {
        if (request.method != "POST") return StandInServer.Response(405)
        val config = body
        val tag = eTagOf(config)
        if (request.header("x-easy-etag") == tag) return StandInServer.Response(304)
        val text = if (encrypted) ConfigCrypto.encrypt(config, ConfigCrypto.newIv()) else config
        return StandInServer.Response(200, text, mapOf("x-easy-etag" to tag))
    }
}
