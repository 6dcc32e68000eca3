/*
 * Turns an Amazon bid result into a key and value pair: the failure message, empty when null, or
 * the success response.
 */
package app.ads.max

import ads.amazon.AmazonBidResult

object AmazonResultMapper {

    fun toPair(result: AmazonBidResult): Pair<String, Any> {
        return when (result) {
            is AmazonBidResult.Failure -> {
                "amazon_ad_error" to result.message.orEmpty()
            }
            is AmazonBidResult.Success -> {
                "amazon_ad_response" to result.response
            }
        }
    }
}
