package ads.loader

import impression.ImpressionId

/** What a post-bid load is asked with; each format's loaders read their own kind of it. */
interface AdPayload {
    val impressionId: ImpressionId
}
