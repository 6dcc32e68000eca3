/*
 * Drives the Unity-facing update plugin against AppUpdateManager. Finishing a download with
 * nothing offered leaves nothing to install. An offered version becomes ready, installs once, and
 * is then no longer ready.
 */
package com.lorrafen.appupdate

import com.google.android.play.core.appupdate.AppUpdateManager
import com.lorrafen.appupdate.unity.AppUpdatePlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    @Test
    fun aDownloadedUpdateIsReadyAndInstalledOnceAndNoneWithoutOne() {
        AppStart.providers()
        // None offered: nothing downloads.
        AppUpdateManager.finishDownload()
        assertFalse(AppUpdatePlugin.IsUpdateReadyToInstall())
        assertFalse(AppUpdatePlugin.InstallUpdate())

        // Setting offeredVersion before finishDownload is what makes an update ready, and 2 is
        // then the installedVersion expected after InstallUpdate.
        AppUpdateManager.offeredVersion = 2
        AppUpdateManager.finishDownload()
        assertTrue(AppUpdatePlugin.IsUpdateReadyToInstall())
        assertTrue(AppUpdatePlugin.InstallUpdate())
        assertEquals(2, AppUpdateManager.installedVersion)
        // After the install, the same download no longer counts as ready.
        assertFalse(AppUpdatePlugin.IsUpdateReadyToInstall())
    }
}
