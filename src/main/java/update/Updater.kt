package update

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import singleton.SingletonHolder

/**
 * The store's updates: the update check of the consent start (an immediate update, once a
 * process), and a downloaded update waiting for the game to install it.
 */
class Updater private constructor(context: Context) {

    /** [code] 0 before the check, 1 once done. */
    class Status(val code: Int)

    private val manager = AppUpdateManagerFactory.create(context)

    val appUpdateManager get() = manager

    /** An update the store has downloaded waits to be installed. */
    @Volatile
    var isUpdateReady = false

    init {
        manager.registerListener { state -> if (state.installStatus() == InstallStatus.DOWNLOADED) isUpdateReady = true }
    }

    @Volatile
    var status = Status(0)
        private set

    /** Starts the store's update through [launcher] when one is offered; false when none started. */
    suspend fun requestUpdate(launcher: ActivityResultLauncher<IntentSenderRequest>): Boolean {
        val info = withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<AppUpdateInfo?> { done ->
                manager.appUpdateInfo.addOnSuccessListener { done.resume(it) }.addOnFailureListener { done.resume(null) }
            }
        }
        status = Status(1)
        if (info == null || info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return false
        return manager.startUpdateFlowForResult(info, launcher, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
    }

    companion object : SingletonHolder<Updater, Context>(::Updater) {
        fun instance(): Updater = getInstance()
    }
}
