package googleparts

import ads.core.AdFormat
import app.floor.PostBidPartMapper
import com.lorrafen.ads.AdNetwork

/** Unity's banner config with LevelPlay as the mediator, at [priority] where the config gives none. */
internal class GoogleBannerPartMapper(priority: Int) :
    PostBidPartMapper(AdNetwork.UNITY, AdFormat.BANNER, { it?.unity }, priority)
