package settings

import ads.network.settings.AdNetworkSettings
import services.AdServices

/** The ads' services with the settings the networks start and load with. */
interface AdSettings2 : AdServices {
    val networkSettings: AdNetworkSettings
}
