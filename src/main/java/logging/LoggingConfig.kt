package logging

/** The consent module's logger, under the names the consent screens use. */
object LoggingConfig {
    val log: Logger2 get() = consentlog.LoggingConfig.log
    val logger: Logger2 get() = log
    val consentLogger: Logger2 get() = log
}
