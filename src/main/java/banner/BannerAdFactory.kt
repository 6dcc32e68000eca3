/*
 * Supplies the banner config from the adapter arguments' config as this factory's adapter.
 */
package banner

import app.solrorel.DalvaVelConfig as InterstitialConfig
import factory.BaseAdFactory as BaseInterstitialFactory
import unity.UnityAdapter as InterstitialFactoryArgs

internal class BannerAdFactory(private val args: InterstitialFactoryArgs) : BaseInterstitialFactory(args) {
    override fun createAdapter(): InterstitialConfig = args.config.dalvaVelBannerConfig
}
