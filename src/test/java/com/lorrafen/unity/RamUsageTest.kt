/*
 * Sets the ActivityManager's memory info for the Activity that UnityPlayer.currentActivity names,
 * then checks that RamUtils reports free over total in megabytes. 1L shl 30 bytes gives 1024, and
 * 3L shl 30 gives 3072.
 */
package com.lorrafen.unity

import android.app.Activity
import android.app.ActivityManager
import com.lorrafen.edm.RamUtils
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RamUsageTest {

    @Test
    fun theFreeAndTotalMemoryInMegabytes() {
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        UnityPlayer.currentActivity = game
        shadowOf(game.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply {
            availMem = 1L shl 30
            totalMem = 3L shl 30
        })
        assertEquals("1024/3072", RamUtils.getRamUsage())
    }
}
