/*
 * Carries the Application and the shared services that AdsComponentHolder reads during its init.
 * It holds no logic, and every property is a required constructor value with no default.
 */
package app.ads.setup

import android.app.Application

import lifecycle.ActivityTracker
import common.AdTimerProvider
import connection.ConnectionManager
import consent.ConsentStorage
import device.DeviceInfoProvider
import events.MediationEventBus
import pricing.PriceCeilingProvider
import session.SessionTracker
import sessionrelay.SessionRelayTracker
import sessionsettings.SessionSettingsProvider
import settings.AdsSettings
import userid.UserIdProvider

import kotlin.jvm.internal.r0_2

/**
 * AdsComponentHolder passes dispatcherFactory and adConfigProvider on to most of the loggers,
 * trackers and controllers it builds.
 */
class AdsDependencies(

    val application: Application,

    val adConfigProvider: AdsSettings,

    val connectionManager: ConnectionManager,

    val adTimerProvider: AdTimerProvider,

    val activityTracker: ActivityTracker,

    val sessionTracker: SessionTracker,

    val mediationEventBus: MediationEventBus,

    val priceCeilingProvider: PriceCeilingProvider,

    val dispatcherFactory: r0_2,

    val sessionSettingsProvider: SessionSettingsProvider,

    val consentStorage: ConsentStorage,

    val deviceInfoProvider: DeviceInfoProvider,

    val userIdProvider: UserIdProvider,

    val sessionRelayTracker: SessionRelayTracker
)
