package ads.admob.di

import app.admob.interstitial.AdMobInterstitialFactory
import services.AdServices

/** What AdMob's interstitial loader is built with: the network's units, and the ads' services. */
internal class AdMobLoaderDependencies(
    val loaderParams: AdMobInterstitialFactory,
    val interstitialDependencies: InterstitialDependencies,
)

/** The ads' services the interstitials load with. */
class InterstitialDependencies(val settings: AdServices)
