/*
 * When run, requests the current Firebase Messaging token and passes a fetched token to
 * OnTokenFetched built around the given FcmTokenManager; a failed fetch is only logged.
 */
package app.push

import com.lorrafen.fcm.FcmTokenManager
import com.lorrafen.fcm.OnTokenFetched
import com.google.firebase.messaging.FirebaseMessaging
import fcmlog.FcmLog
import functions.ActionRunnable
import java.util.logging.Level

internal class FcmInitTask(
    private val fcmService: FcmTokenManager
) : ActionRunnable {

    override fun run() {
        if (FcmLog.enabled) {
            FcmLog.logger.log(Level.FINE, "Firebase initialized: start token observing")
        }

        // The fetch is asynchronous, so run returns before either listener fires.
        FirebaseMessaging.getInstance().token
            .addOnFailureListener { if (FcmLog.enabled) FcmLog.logger.log(Level.WARNING, "Fetching token failed: ${it.message}") }
            .addOnSuccessListener { OnTokenFetched(fcmService)(it) }
    }
}
