package banner

import adconfig.InterstitialConfig
import factory.BaseInterstitialFactory
import factoryargs.InterstitialFactoryArgs

/**
 * Reuses the interstitial factory base and its settings config.
 */
internal class BannerAdFactory(args: InterstitialFactoryArgs) : BaseInterstitialFactory(args) {
    override val config: InterstitialConfig
        get() = args.settings.config
}
