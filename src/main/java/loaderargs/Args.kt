package loaderargs

import app.admob.AdMobNativeBannerAdapter
import dravedex.DependencyProvider

/** What AdMob's native banner loader is built with: the network's native units, and the ads' services. */
internal class Args(val adapter: AdMobNativeBannerAdapter, val providers: DependencyProvider)
