/*
 * Checks RateUsHelper's two calls with a game Activity set as UnityPlayer.currentActivity.
 * ShowRateUsDialog launches the review flow exactly once. OpenAppInPlayStore opens the market
 * link, or the Play web page when only a browser resolves.
 */
package com.lorrafen.unity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.google.android.play.core.review.ReviewManager
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateUsHelperTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own Activity set as
     * the current one.
     */
    private val game = Robolectric.buildActivity(Activity::class.java).setup().get().also { UnityPlayer.currentActivity = it }

    @Test
    fun theReviewFlowIsLaunchedOnceReviewInfoComes() {
        RateUsHelper.ShowRateUsDialog()
        assertEquals(1, ReviewManager.launches)
    }

    @Test
    fun theStoresPageOpensAndItsWebPageWhereNoStoreHandlesIt() {
        RateUsHelper.OpenAppInPlayStore("com.example.game")
        assertEquals("market://details?id=com.example.game", shadowOf(game.application).nextStartedActivity.dataString)

        // Only a browser: the market link can't be opened.
        shadowOf(game.application).checkActivities(true)
        // Once activity checks are on, starting an intent that nothing resolves fails. The
        // resolver registered below makes this web intent the only one that resolves.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.game"))
        shadowOf(game.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        RateUsHelper.OpenAppInPlayStore("com.example.game")
        assertEquals(web.dataString, shadowOf(game.application).nextStartedActivity.dataString)
    }
}
