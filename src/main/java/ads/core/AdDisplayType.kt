package ads.core

/** How an ad is bought: through the mediator's waterfall, the mediator's bidding floors, or post-bid. */
enum class AdDisplayType {
    MEDIATOR,
    MAX_BIDDING,
    DALVAVEL
}
