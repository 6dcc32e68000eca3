package ads.bridge

import ads.network.AdNetworkServices
import ads.services.AdServices
import analytics.Analytics
import core.AppInfoProvider

/**
 * Exposes AppInfoProvider settings as AdServices; event params always come from the Analytics
 * singleton.
 */
class SdkWrapper(
    val services: AdNetworkServices,
    val sdk: AppInfoProvider,
) : AdServices {

    override fun trackerHandle() = sdk.settings.trackerHandle()

    override fun eventParamsListener() = Analytics.instance

    override fun timeProvider() = sdk.settings.timeProvider()
}
