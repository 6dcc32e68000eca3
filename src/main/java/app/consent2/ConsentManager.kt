package app.consent2

/** A consent that covers a list of analytics partners. */
interface ConsentManager {
    fun getAnalyticsDataCount(): Int
}
