/*
 * Maps lowercase network names with no whitespace to AdNetwork values. IronSourceNetworkMapper
 * checks this map before falling back to AdNetwork.fromValue. Several keys differ from the
 * constant they map to.
 */
package app.ironsource.ads

import com.lorrafen.ads.AdNetwork

internal val networksByName: Map<String, AdNetwork> = mapOf(
    "admanager" to AdNetwork.GOOGLE_AD_MANAGER,
    "admobnative" to AdNetwork.ADMOB_NATIVE,
    "aps" to AdNetwork.AMAZON,
    "facebook" to AdNetwork.FACEBOOK,
    "fyber" to AdNetwork.MITERIX,
    "inmobi[custom]" to AdNetwork.INMOBI_CUSTOM,
    "ogury" to AdNetwork.OGURY_CUSTOM,
    "pangle" to AdNetwork.TIKTOK,
    "verve" to AdNetwork.PUBNATIVE,
    "vungle" to AdNetwork.VUNGLE
)
