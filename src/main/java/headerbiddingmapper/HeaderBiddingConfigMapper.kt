package headerbiddingmapper

/** Holds nothing: header bidding is read where the config is mapped. */
internal class HeaderBiddingConfigMapper
