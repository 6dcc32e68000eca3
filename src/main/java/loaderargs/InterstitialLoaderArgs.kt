package loaderargs

import adsettings.AdSettingsHolder
import app.unity.UnityInterstitialAdapter

/** What Unity's interstitial loader is built with: the network's units, and the ads' settings. */
internal class InterstitialLoaderArgs(val sdkProvider: UnityInterstitialAdapter, val adapterProvider: AdapterProvider)

/** The ads' settings per format. */
class AdapterProvider(val interstitialSettings: AdSettingsHolder)
