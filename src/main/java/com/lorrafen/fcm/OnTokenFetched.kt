/*
 * Callback given a fetched FCM token string; it logs the token at INFO when FcmLog is enabled and
 * saves it in the manager's token storage.
 */
package com.lorrafen.fcm

import fcmlog.FcmLog
import java.util.logging.Level

/**
 * Stores the fetched FCM token.
 */
internal class OnTokenFetched(
    private val manager: FcmTokenManager
) : Function1<String, Unit> {
    override fun invoke(result: String) {
        val log = FcmLog.instance
        val level = Level.INFO
        if (log.isEnabled) {
            log.logger.log(level, "Fetching token successful: $result")
        }
        manager.tokenStorage.token.set(result)
    }
}
