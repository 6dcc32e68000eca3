/*
 * Holds the five services used to build a network controller: LevelPlay needs adSettings, MAX
 * needs bannerSettings and priceCeiling, and both need sessionInfo and appContext.
 */
package app.banner2

import ads.impression.ImpressionTracker
import max.MaxProvider as BannerSettings
import app.ironsource.ads.LevelPlayNetwork
import dravedex.DependencyProvider
import session.SessionTracker as SessionInfo

internal class BannerDependencies(
    val appContext: DependencyProvider,
    val bannerSettings: BannerSettings,
    val adSettings: LevelPlayNetwork,
    val sessionInfo: SessionInfo,
    val priceCeiling: ImpressionTracker
)
