package consentlog

import logging.Logger2

/** The consent module's logger, where it is used as a logger itself. */
object ConsentLog : Logger2("Consent", "com.lorrafen.consent")
