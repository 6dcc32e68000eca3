package app.sdk.proxy

import analytics.Analytics
import analytics.EventParamsListener
import dravedex.DependencyProvider
import events.AutoEvents
import app.miterix.MiterixBannerAdapter
import kotlin.jvm.internal.r0_2
import settings.AdSettings2
import tracking.TrackerHandle

/**
 * Implements AdSettings2: analytics is the shared Analytics object, and the other values are read
 * from adapterProvider.interactor on every call rather than stored.
 */
class ForwardingComponents(
    val sdkProvider: MiterixBannerAdapter,
    val adapterProvider: DependencyProvider
) : AdSettings2 {

    override fun analyticsTool(): EventParamsListener {
        return Analytics
    }

    override fun trackerHandle(): TrackerHandle {
        return adapterProvider.interactor.trackerHandle()
    }

    override fun world(): r0_2 {
        return adapterProvider.interactor.world()
    }

    override fun autoEvents(): AutoEvents {
        return adapterProvider.interactor.autoEvents()
    }
}
