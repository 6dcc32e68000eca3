package adsconfig

import com.lorrafen.ads.AdNetwork

/** The ads' analytics: the networks whose starts are reported. */
internal data class AdsAnalyticsConfig(val enabledNetworks: Set<AdNetwork>)
