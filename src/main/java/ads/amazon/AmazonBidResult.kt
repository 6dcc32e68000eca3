package ads.amazon

import com.amazon.device.ads.DTBAdResponse

/** An Amazon bid: its response, or the failure's message. */
sealed class AmazonBidResult {
    class Success(val response: DTBAdResponse) : AmazonBidResult()
    class Failure(val message: String?) : AmazonBidResult()
}
