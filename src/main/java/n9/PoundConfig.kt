package n9

import ads.core.Price
import com.lorrafen.ads.AdNetwork

/**
 * Pound mode: a network of [adNetworks] is loaded at [count] more prices than its own, each
 * [step] (or the next of [prices]) above the previous; [isFlatten] takes the network's next units
 * instead. Mode 1 loads the prices at once, any other one by one.
 */
data class PoundConfig(
    val isEnabled: Boolean = false,
    val mode: Int = 0,
    val count: Int = 0,
    val step: Double = 0.0,
    val prices: List<Price> = emptyList(),
    val isFlatten: Boolean = false,
    val adNetworks: Set<AdNetwork> = emptySet(),
)
