package app.unity

import factoryargs.InterstitialFactoryArgs
import interstitialconfig.InterstitialConfig
import interstitialfactory.BaseInterstitialFactory

class UnityInterstitialAdapter(
    args: InterstitialFactoryArgs
) : BaseInterstitialFactory(args) {

    override fun getInterstitialConfig(): InterstitialConfig = provider.config().interstitialConfig()
}
