package com.lorrafen.battery

import android.content.Context
import androidx.annotation.Keep
import config2.Config
import datasource.SystemInfoDataSource
import kotlin.jvm.internal.r0_2
import app.battery.BatteryMonitor
import session.SessionModule
import singleton.SingletonHolder
import systeminfo.SystemInfo
import tracking.BatteryTracker
import tracking.SystemInfoProvider

/**
 * The instance exposes no members; its only effect is constructing the tracker.
 */
class BatteryManager(
    context: Context,
) {

    /**
     * Held only so the tracker lives as long as this manager; nothing in this class reads it,
     * hence the suppression and keep.
     */
    @Suppress("unused")
    @Keep
    private val tracker: BatteryTracker = BatteryTracker(
        Config.getInstance(),
        SessionModule.getInstance().sessionTracker,
        r0_2(),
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
