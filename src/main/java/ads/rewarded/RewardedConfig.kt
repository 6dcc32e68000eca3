package ads.rewarded

import dalvavel.DalvaVelSettings

/** The rewarded format's config, with its post-bid settings. */
interface RewardedConfig : ads.config.RewardedConfig {
    val dalvaVelSettings: DalvaVelSettings
}
