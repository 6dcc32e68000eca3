/*
 * Factory whose adapter is the interstitial config read from the args' config on each
 * createAdapter call.
 */
package app.unity

import unity.UnityAdapter as InterstitialFactoryArgs
import app.solrorel.DalvaVelConfig as InterstitialConfig
import factory.BaseAdFactory as BaseInterstitialFactory

internal class UnityInterstitialAdapter(
    private val args: InterstitialFactoryArgs
) : BaseInterstitialFactory(args) {

    override fun createAdapter(): InterstitialConfig = args.config.dalvaVelInterstitialConfig
}
