package rewardedmapper

import app.floor.NetworkPartsMapper
import com.lorrafen.ads.AdNetwork

/** Google Ad Manager's post-bid configs (networks.google_ad_manager). */
internal class RewardedConfigMapper : NetworkPartsMapper(AdNetwork.GOOGLE_AD_MANAGER, { it?.googleAdManager })
