package mediation

import com.lorrafen.ads.AdNetwork

/** One post-bid load attempt: the network, the placement (ad unit) and the attempt's id. */
data class AttemptKey(val network: AdNetwork, val placement: String, val id: String)
