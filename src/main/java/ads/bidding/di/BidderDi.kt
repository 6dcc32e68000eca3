package ads.bidding.di

import services.AdServices

/** What a post-bid network's loaders are built with: the ads' services. */
class BidderDi(val providerDi: AdServices)
