package googleparts

import ads.core.AdFormat
import app.floor.PostBidPartMapper
import com.lorrafen.ads.AdNetwork

/** Unity's interstitial config with LevelPlay as the mediator, at [priority] where the config gives none. */
internal class GoogleInterstitialPartMapper(priority: Int) :
    PostBidPartMapper(AdNetwork.UNITY, AdFormat.INTERSTITIAL, { it?.unity }, priority)
