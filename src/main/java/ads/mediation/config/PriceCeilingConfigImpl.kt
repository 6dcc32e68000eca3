/*
 * Pairs an enabled flag with a price ceiling map whose TreeMap keys stay sorted ascending.
 */
package ads.mediation.config

import java.util.TreeMap

data class PriceCeilingConfigImpl(
    val isEnabled: Boolean,
    val priceCeiling: TreeMap<Double, Double>
)
