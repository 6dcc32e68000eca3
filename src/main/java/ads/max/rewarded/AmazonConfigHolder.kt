package ads.max.rewarded

import settings.AmazonSettings

/** The Amazon settings of the MAX rewarded ad; no slot until the ads' config gives one. */
object AmazonConfigHolder {
    @Volatile
    var rewarded: AmazonSettings = AmazonSettings(null)

    fun get(): AmazonConfigHolder = this

    fun rewardedSettings(): AmazonSettings = rewarded
}
