package consentlog

import logging.Logger2

/** Logger of the consent module. */
object LoggingConfig {
    val log: Logger2 = Logger2("Consent", "com.lorrafen.consent")
    val logger: Logger2 get() = log
}
