/*
 * Holds the context and shared modules that SetupRunnable kind 0 needs, and hands that runnable
 * off from its constructor so it can fill configManager and cacheSizeTracker.
 */
package setup

import analytics.Analytics
import android.content.Context
import cache.CacheSizeTracker
import cacheconfig.ConfigManager
import lifecycle.LifecycleModule
import remoteconfig.RemoteConfigModule
import singleton.SingletonHolder

/**
 * Starts cache size tracking on a background scheduler.
 *
 */
class Bootstrapper(context: Context) {

    companion object : SingletonHolder<Bootstrapper, Context>(ConfigFactoryRef.FACTORY)

    /**
     * Both stay unset until SetupRunnable kind 0 runs; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var configManager: ConfigManager
    lateinit var cacheSizeTracker: CacheSizeTracker

    val context: Context = context
    val applicationTracker = LifecycleModule.getInstance().applicationTracker
    val analytics = Analytics
    val remoteConfig = RemoteConfigModule.getInstance()

    init {
        qs.e(SetupRunnable(this, 0))
            .i(gt.a_2.c)
            .g()
    }
}
