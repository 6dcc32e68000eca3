package app.inmobi.core

import app.inmobi.banner.InMobiBannerProvider
import java.time.Clock
import settings.AdSettings2

/** What the InMobi banner loader is built with: its units, the ads' clock and services. */
internal class BannerLoaderArgs(
    val provider: InMobiBannerProvider,
    val clock: Clock,
    val adSettings: AdSettings2,
)
