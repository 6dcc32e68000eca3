package revenue

/** What one ad revenue report carries. */
interface RevenueInfo {
    val type: Type
    val adRevenueSource: String
    val revenue: Double
    val currency: String
    val network: String?
    val adUnitId: String?
    val placement: String?

    enum class Type {
        /** Revenue of one impression, reported as it is paid. */
        REAL_TIME_REVENUE,

        /** Revenue summed over several impressions. */
        N_IMPRESSION_REVENUE,
    }
}
