/*
 * Builds a battery tracker when the manager is constructed, wiring in the shared config, the
 * session tracker, a UTC clock, a battery monitor and system info for the given context. Instances
 * come from the companion holder, which is given a constructor taking a Context receiver.
 */
package com.lorrafen.battery

import android.content.Context
import androidx.annotation.Keep
import config2.Config
import datasource.SystemInfoDataSource
import java.time.Clock
import app.battery.BatteryMonitor
import lifecycle.LifecycleModule as SessionModule
import singleton.SingletonHolder
import app.device.DeviceInfo2 as SystemInfo
import tracking.BatteryTracker
import tracking.SystemInfoProvider

internal class BatteryManager(
    context: Context,
) {

    @Suppress("unused")
    @Keep
    private val tracker: BatteryTracker = BatteryTracker(
        Config.getInstance(),
        SessionModule.getInstance().sessionTracker,
        Clock.systemUTC(),
        BatteryMonitor(context),
        SystemInfoProvider(
            SystemInfoDataSource(
                systemInfo = SystemInfo.getInstance(context),
            )
        )
    )

    class InstanceHolder(constructor: Context.() -> BatteryManager) :
        SingletonHolder<BatteryManager, Context>(constructor)

    companion object {
        /** Holder of the single [BatteryManager] instance. */
        @JvmField
        val factory = InstanceHolder(::BatteryManager)
    }
}
