package googleparts

import ads.core.AdFormat
import app.floor.PostBidPartMapper
import com.lorrafen.ads.AdNetwork

/** Unity's rewarded config with LevelPlay as the mediator, at [priority] where the config gives none. */
internal class GoogleRewardedPartMapper(priority: Int) :
    PostBidPartMapper(AdNetwork.UNITY, AdFormat.REWARDED, { it?.unity }, priority)
