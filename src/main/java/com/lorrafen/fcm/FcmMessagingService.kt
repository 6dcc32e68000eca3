/*
 * Receives FCM token refreshes, logs each new token at INFO when FcmLog is enabled, and stores it
 * in the token storage of the FcmTokenManager obtained from its holder.
 */
package com.lorrafen.fcm

import androidx.annotation.Keep
import com.google.firebase.messaging.FirebaseMessagingService
import fcmlog.FcmLog
import java.util.logging.Level

/**
 * Handles token refresh from FCM
 */
@Keep
public open class FcmMessagingService : FirebaseMessagingService() {

    /**
     * Final, so subclasses cannot change how refreshed tokens are stored.
     */
    final override fun onNewToken(token: String) {
        val tokenManager = FcmTokenManager.holder.get(applicationContext)
        val log = FcmLog.instance
        val level = Level.INFO
        if (log.isEnabled) {
            log.logger.log(level, "Token refreshed: $token")
        }
        tokenManager.tokenStorage.token.set(token)
    }
}
