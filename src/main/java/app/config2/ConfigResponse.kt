package app.config2

/** A config server's answer: a config and its ETag, or 304 for the config already held. */
internal sealed class ConfigResponse {

    class Data(val configText: String, val eTag: String) : ConfigResponse()

    object NotModified : ConfigResponse()
}
