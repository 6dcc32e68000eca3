package mediatormapper

import ads.mediation.config.CustomFloorConfigImpl
import ads.mediation.config.PriceCeilingConfigImpl
import config.dto.CustomFloorsDto
import config.dto.PriceCeilingDto
import config.util.ConfigValues
import java.util.TreeMap

internal object MediatorMappers {

    /** The mediator's custom floors, tried in the given order: on where enabled and given. */
    fun toSettings(dto: CustomFloorsDto?): CustomFloorConfigImpl {
        val floors = dto?.floors.orEmpty()
        return CustomFloorConfigImpl(
            ConfigValues.toBoolean(false, dto?.enabled) && floors.isNotEmpty(),
            ConfigValues.toBoolean(false, dto?.endCycle),
            floors
        )
    }

    /**
     * The price ceiling by impression count: on where enabled, given, and the custom floors it
     * goes out with are on.
     */
    fun toRetryConfig(dto: PriceCeilingDto?, customFloorsEnabled: Boolean): PriceCeilingConfigImpl {
        val prices = TreeMap(dto?.prices.orEmpty())
        return PriceCeilingConfigImpl(
            ConfigValues.toBoolean(false, dto?.enabled) && customFloorsEnabled && prices.isNotEmpty(),
            prices
        )
    }
}
