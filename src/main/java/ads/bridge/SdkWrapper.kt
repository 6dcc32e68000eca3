/*
 * Adapts an AdNetworkServices and AppInfoProvider pair to AdServices: trackerHandle and scope are
 * read from sdk on each access, and analytics from the shared Analytics.instance.
 */
package ads.bridge

import ads.network.AdNetworkServices
import services.AdServices
import analytics.Analytics
import core.AppInfoProvider

class SdkWrapper(
    val services: AdNetworkServices,
    val sdk: AppInfoProvider,
) : AdServices {

    override val trackerHandle get() = sdk.trackerHandle

    override val analytics get() = Analytics.instance

    override val scope get() = sdk.scope
}
