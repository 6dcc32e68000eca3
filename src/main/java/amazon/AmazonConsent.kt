package amazon

import consent.ConsentAds

/** The ad consent last handed to Amazon. */
object AmazonConsent {
    @Volatile
    var state: ConsentAds? = null
}
