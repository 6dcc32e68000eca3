package app.ads.max

import amazon.AmazonResult

object AmazonResultMapper {

    /**
     * The when is exhaustive over AmazonResult, so a new subtype will not compile until it is
     * mapped here.
     */
    fun toPair(result: AmazonResult): Pair<String, Any> {
        return when (result) {
            is AmazonResult.AdError -> {
                "amazon_ad_error" to result.adError
            }
            is AmazonResult.AdResponse -> {
                "amazon_ad_response" to result.dtbAdResponse
            }
        }
    }
}
