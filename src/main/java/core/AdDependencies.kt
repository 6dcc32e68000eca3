/*
 * Bundles the ad layer's collaborators into one holder: app config, storage, timing and clocks,
 * logging, rendering, bidding, loading, connectivity, activity tracking, analytics, and banner,
 * floor and rewarded settings. It has no behavior of its own. Every property is a read-only
 * constructor value, so replacing a dependency means building a new instance.
 */
package core

import jalritix.AdStateTracker
import appconfig.AppConfig
import appconfig.Storage
import app.ads.max.BannerSettings
import bidding.Bidder
import clock.Clock
import diagnostics.Logger
import floor.FloorSettings
import kotlin.jvm.internal.r0_2
import lifecycle.ActivityTracker
import loading.Loader
import render.Renderer
import app.ads.rewarded.RewardedConfigImpl
import ads.prefs.AdSettingsStore
import timing.TimeSource
import tracking.AnalyticsService
import ui.ConnectionManager

class AdDependencies(
    val appConfig: AppConfig,
    val eventTracker: AdStateTracker,
    val storage: Storage,
    val cacheStore: RewardedConfigImpl,
    val timeSource: TimeSource,
    val logger: Logger,
    val renderer: Renderer,
    val bidder: Bidder,
    val loader: Loader,
    val connectionManager: ConnectionManager,
    val scope: r0_2,
    val activityTracker: ActivityTracker,
    val clock: Clock,
    val analytics: AnalyticsService,
    val metrics: AdSettingsStore,
    val network: FloorSettings,
    val adapter: BannerSettings
)
