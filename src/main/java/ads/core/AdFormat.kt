package ads.core

/** The ad formats the ads load and show. */
enum class AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
