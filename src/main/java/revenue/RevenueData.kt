package revenue

/** Revenue of an ad impression, as the ad code hands it to analytics. */
data class RevenueData(
    override val type: RevenueInfo.Type,
    override val adRevenueSource: String,
    override val revenue: Double,
    override val currency: String,
    override val network: String?,
    override val adUnitId: String?,
    override val placement: String?,
) : RevenueInfo
