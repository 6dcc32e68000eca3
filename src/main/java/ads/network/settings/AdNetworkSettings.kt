package ads.network.settings

import android.content.Context
import consent.ConsentManager
import java.time.Clock
import nh.SettingsProvider

/** What an ad network's start is given: the app's context, consent, activities and readiness, and a clock. */
class AdNetworkSettings(
    val context: Context,
    val consent: ConsentManager,
    val settings: SettingsProvider,
    val timeProvider: Clock,
)
