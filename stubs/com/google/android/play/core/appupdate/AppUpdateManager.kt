// Stand-in for Play Core's in-app updates (not rebuilt): the store on this machine offers no newer
// version of the app, unless one is given with offeredVersion; an offered update starts through the
// launcher it is given, as Play's update screen. An offered update downloaded in the background
// (finishDownload, tests) is told to the install listeners, and completeUpdate installs it.
package com.google.android.play.core.appupdate

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context) = AppUpdateManager(context.applicationContext)
}

class AppUpdateManager internal constructor(private val context: Context) {

    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Tasks.forResult(
            AppUpdateInfo(if (offeredVersion != null) UpdateAvailability.UPDATE_AVAILABLE else UpdateAvailability.UPDATE_NOT_AVAILABLE)
        )

    fun registerListener(listener: InstallStateUpdatedListener) {
        listeners += listener
    }

    fun completeUpdate(): Task<Void?> {
        if (downloaded) {
            installedVersion = offeredVersion
            offeredVersion = null
            downloaded = false
            listeners.forEach { it.onStateUpdate(InstallState(InstallStatus.INSTALLED)) }
        }
        return Tasks.forResult(null)
    }

    fun startUpdateFlowForResult(info: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>, options: AppUpdateOptions): Boolean {
        if (!info.isUpdateTypeAllowed(options.appUpdateType)) return false
        val intent = PendingIntent.getActivity(context, 0, Intent(ACTION_UPDATE).setPackage(context.packageName), PendingIntent.FLAG_IMMUTABLE)
        launcher.launch(IntentSenderRequest.Builder(intent.intentSender).build())
        return true
    }

    companion object {
        const val ACTION_UPDATE = "com.google.android.play.core.appupdate.UPDATE"

        /** The version the store offers; null for none. */
        @JvmStatic
        var offeredVersion: Int? = null

        /** The version an update installed. */
        @JvmStatic
        var installedVersion: Int? = null

        private var downloaded = false

        private val listeners = java.util.concurrent.CopyOnWriteArrayList<InstallStateUpdatedListener>()

        /** Tests: the offered update has downloaded. */
        @JvmStatic
        fun finishDownload() {
            if (offeredVersion == null) return
            downloaded = true
            listeners.forEach { it.onStateUpdate(InstallState(InstallStatus.DOWNLOADED)) }
        }
    }
}

class AppUpdateInfo internal constructor(private val availability: Int) {
    fun updateAvailability() = availability

    fun isUpdateTypeAllowed(type: Int) = availability == UpdateAvailability.UPDATE_AVAILABLE && type == AppUpdateType.IMMEDIATE
}

class AppUpdateOptions private constructor(val appUpdateType: Int) {
    companion object {
        @JvmStatic
        fun defaultOptions(appUpdateType: Int) = AppUpdateOptions(appUpdateType)
    }
}
