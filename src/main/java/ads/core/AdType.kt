package ads.core

/** The ad controllers whose state the ads report: rewarded, interstitial, cross-promo and banner. */
enum class AdType {
    REWARDED,
    INTERSTITIAL,
    PROMO_MAIN,
    BANNER
}
