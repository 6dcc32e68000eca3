package app.push

import androidx.activity.compose.b_2
import androidx.activity.result.a_2
import com.lorrafen.fcm.FcmTokenManager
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

        // The token is fetched asynchronously, so run returns before either the failure or the
        // success listener is called.
        FirebaseMessaging.getInstance().token
            .addOnFailureListener(b_2(3))
            .addOnSuccessListener(a_2(FcmTokenManager.OnTokenFetched(fcmService), 1))
    }
}
