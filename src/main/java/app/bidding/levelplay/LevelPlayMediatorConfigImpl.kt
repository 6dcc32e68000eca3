/*
 * Data holder that exposes a LevelPlay ad unit id and its enabled flag through AdUnitConfig.
 */
package app.bidding.levelplay

import adconfig.AdUnitConfig

internal data class LevelPlayMediatorConfigImpl(
    private val enabled: Boolean,
    override val adUnitId: String
) : AdUnitConfig {

    override val isEnabled: Boolean
        get() = enabled

    override fun toString(): String {
        return "LevelPlayMediatorConfig(isEnabled=$enabled, adUnitId=$adUnitId)"
    }

}
