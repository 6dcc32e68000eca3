/*
 * Gives Unity static calls on the shared update controller: one reports whether an update is
 * ready, the other completes it and clears the ready flag.
 */
package com.lorrafen.appupdate.unity

import update.Updater as AppUpdateController

@Suppress("unused")
object AppUpdatePlugin {

    @JvmField
    val manager = AppUpdateController.getInstance()

    @JvmStatic
    fun IsUpdateReadyToInstall(): Boolean = manager.isUpdateReady

    @JvmStatic
    fun InstallUpdate(): Boolean {
        return if (manager.isUpdateReady) {
            manager.appUpdateManager.completeUpdate()
            manager.isUpdateReady = false
            true
        } else {
            false
        }
    }
}
