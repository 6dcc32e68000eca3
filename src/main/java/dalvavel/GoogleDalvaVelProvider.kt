package dalvavel

import ads.pricing.SortedAdUnits
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap
import postbidconfig.DalvaVelConfig
import postbidsettings.DalvaVelSettings
import ads.core.Price

/**
 * isEnabled and adUnits call getSettings() on every access.
 */
public abstract class GoogleDalvaVelProvider(private val settings: DalvaVelSettings) :
    SortedAdUnits<String>() {

    public abstract override fun getSettings(): DalvaVelConfig

    final override val adNetwork: AdNetwork = AdNetwork.GOOGLE_AD_MANAGER_DALVAVEL

    final override val isEnabled: Boolean
        get() = getSettings().isEnabled

    /**
     * Depends on the constructor settings, not on getSettings().
     */
    final override val isInitialized: Boolean
        get() = settings.isReady()

    final override val adUnits: SortedMap<Price, String>
        get() = getSettings().adUnits
}
