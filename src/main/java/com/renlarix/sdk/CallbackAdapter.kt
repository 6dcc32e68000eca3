/*
 * Implements many single-method callback interfaces in one class, so one object type can be
 * registered with several libraries. Each method casts target to the type that callback needs and
 * delegates to it. Where a method serves several uses (apply, get, execute), the type code given
 * at construction picks the cast and the call; the other methods ignore type. The object keeps no
 * state beyond these two fixed fields, so its methods may be called in any order. A target of the
 * wrong type for the method called fails with ClassCastException at the cast.
 */
package com.renlarix.sdk

import android.content.Context
import android.view.View

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.renlarix.sdk.internal.Callback
import com.renlarix.sdk.vast.VastAdRenderer
import com.renlarix.videoplayer.controller.FullscreenChangedListener

import io.bidmachine.Executable
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.ads.networks.gam_dynamic.v_2
import io.bidmachine.b1_2
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.protobuf.sdk.ContextualData
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.ThrowableRunnable
import io.bidmachine.utils.lazy.LazyValue
import io.bidmachine.y

import admob.AdMobRewarded
import app.rewarded.MiterixRewarded

import consent.ConsentManager
import consent.ConsentSource
import vs.i_2

import java.util.HashSet

import ls.f
import ls.g

/**
 * Shared listener that forwards each callback to [target];
 * [type] picks the behaviour where one callback serves several uses.
 */
class CallbackAdapter(
    @JvmField val target: Any,
    @JvmField val type: Int,
) :
    Callback,
    OnUserEarnedRewardListener,
    FullscreenChangedListener,
    f,
    ThrowableRunnable,
    Executable,
    LazyValue,
    InneractiveFullScreenAdRewardedListener,
    g,
    gk.e,
    ListenerSet.IterationFinishedEvent<Any?> {

    /**
     * Both casts throw ClassCastException if target is not a RenlaRixRewardedAd or data is not a
     * String.
     */
    override fun call(data: Any?) {
        RenlaRixRewardedAd.d(target as RenlaRixRewardedAd, data as String)
    }

    /**
     * The reward always goes through l(6) on the target, and the RewardItem's amount and type are
     * never read.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (target as AdMobRewarded).l(6)
    }

    /**
     * The unchecked cast checks only that target is a function; a wrong parameter type would fail
     * later, inside invoke.
     */
    @Suppress("UNCHECKED_CAST")
    override fun test(value: Any?): Boolean = (target as (Any?) -> Boolean).invoke(value)

    /**
     * Types 13 and 15 return the function's result, while type 2 yields Unit. Any other type
     * ignores value and returns i_2 built over a ConsentSource for the target ConsentManager.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?) = when (type) {
        2 -> (target as (Any?) -> Unit).invoke(value)
        13 -> (target as (Any?) -> Any?).invoke(value)
        15 -> (target as (Any?) -> Any?).invoke(value)
        else -> i_2(ConsentSource(target as ConsentManager))
    }

    /**
     * Passes the new fullscreen state to VastAdRenderer.g for the target renderer.
     */
    override fun onFullscreenChanged(fullscreen: Boolean) {
        val vastAdRenderer = target as VastAdRenderer
        VastAdRenderer.g(vastAdRenderer, fullscreen)
    }

    /**
     * A target that is not a Context throws ClassCastException when run.
     */
    override fun run() {
        val context = target as Context
        y.a(context)
    }

    /**
     * Only type 6 reads through InternalGAMAd.g; every other type expects a v_2 target.
     */
    override fun get() = when (type) {
        6 -> InternalGAMAd.g(target as InternalGAMAd)
        else -> v_2.a(target as v_2)
    }

    @Suppress("UNCHECKED_CAST")
    override fun execute(data: Any?) {
        // Type 4 needs a Long, type 5 passes data on unchanged, and any other type adds a View to
        // the target set, where a View already present leaves the set unchanged.
        when (type) {
            4 -> {
                val bootTimeMillis = data as Long
                val builder = target as Device.Builder
                builder.setTotalmem(bootTimeMillis)
            }

            5 -> b1_2.b(target as ContextualData.ImpressionData.Builder, data)
            else -> (target as HashSet<View>).add(data as View)
        }
    }

    /**
     * Ignores the ad spot and reports the reward through l(6), in the same way as
     * onUserEarnedReward.
     */
    override fun onAdRewarded(miterixAdSpot: InneractiveAdSpot) =
        (target as MiterixRewarded).l(6)

    /**
     * Called once for each registered listener; each listener is cast to Player.Listener and
     * passed, with the flags, to SimpleBasePlayer.J.
     */
    override fun invoke(listenerObject: Any?, flags: FlagSet) {
        val listener = listenerObject as Player.Listener
        SimpleBasePlayer.J(target as SimpleBasePlayer, listener, flags)
    }
}
