package sdklog

import java.util.logging.Level
import logging.Logger2

/** Logger of the ad SDKs' own output. */
object SdkLog {
    @JvmField
    val logger: Logger2 = Logger2("Sdk", "com.lorrafen.sdk")

    fun setLevel(level: Level) = logger.setLevel(level)
}
