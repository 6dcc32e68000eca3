package ads.postbid

import ads.loader.AdPayload
import android.app.Activity
import impression.ImpressionId

/** A fullscreen post-bid auction's request: the activity the ads load for, and the impression. */
class PostBidRequest(val activity: Activity, override val impressionId: ImpressionId) : AdPayload
