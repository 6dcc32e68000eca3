package maxamazon

import ads.impression.ImpressionTracker
import dravedex.DependencyProvider
import max.MaxProvider
import maxbanner.MaxMediationConfig

/** What the MAX banner manager is built with: MAX, the Amazon bid, the ads' services and the price ceiling. */
internal class MaxAmazonBannerInitializer(
    val bannerSettings: MaxProvider,
    val mediationConfig: MaxMediationConfig,
    val appContext: DependencyProvider,
    val priceCeiling: ImpressionTracker,
)
