package fcmlog

import logging.Logger2

/** Logger of the FCM token. */
object FcmLog : Logger2("Fcm", "com.lorrafen.fcm") {
    val instance: Logger2 get() = this
}
