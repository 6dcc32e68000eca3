package di

import ads.levelplay.MediationConfig
import app.ironsource.ads.LevelPlayNetwork
import dravedex.DependencyProvider

/** What the LevelPlay banner manager is built with: LevelPlay, the Amazon bid, the ads' services. */
internal class BannerMediatorArgs(
    val adSettings: LevelPlayNetwork,
    val mediationConfig: MediationConfig,
    val appContext: DependencyProvider,
) {
    val network: LevelPlayNetwork get() = adSettings
    val adsModule: DependencyProvider get() = appContext
}
