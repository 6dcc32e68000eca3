package fullscreenmapper

import ads.core.AdDisplayType
import ads.core.AdFormat
import ads.core.NetworkSdk
import ads.mediation.config.MediatorConfigImpl
import ads.network.AdNetworkRule
import adsconfig.MediatorNetworkConfig
import app.ads.filter.toAdNetworks
import com.lorrafen.ads.AdNetwork
import config.dto.AdTypeSection
import config.dto.AdsConfigDto
import config.dto.CustomFloorsDto
import config.util.ConfigValues
import dalvavel.DalvaVelConfig
import dalvavel.DalvaVelConfigImpl
import dalvavel.DisabledDalvaVelConfig
import dalvavel.EmptyDalvaVelSettings
import mediatormapper.MediatorMappers
import java.util.concurrent.TimeUnit

/** An ad format's mediator settings, from its section's "mediation". */
internal class MediatorSettingsMapper(
    private val format: AdFormat,
    private val section: (AdsConfigDto?) -> AdTypeSection?,
) {

    fun getTimeout(dto: AdsConfigDto?): Long? = section(dto)?.mediation?.timeout

    /** The mediator serves the format where its ad unit for it is on. */
    @Suppress("UNUSED_PARAMETER")
    fun isEnabled(dto: AdsConfigDto?, mediator: MediatorNetworkConfig): Boolean = mediator.isEnabledFor(format)

    fun getSettings(dto: AdsConfigDto?): CustomFloorsDto? = section(dto)?.mediation?.customFloors

    /** The whole mediator config of a fullscreen format. */
    fun map(dto: AdsConfigDto?, mediator: MediatorNetworkConfig): MediatorConfigImpl {
        val timeout = ConfigValues.coerceTime(getTimeout(dto), TimeUnit.MILLISECONDS, 0L, 0L)
        return MediatorConfigImpl(
            isEnabled(dto, mediator),
            mediator.mediatorNetwork,
            ConfigValues.toBoolean(false, section(dto)?.mediation?.reuse),
            timeout,
            timeout > 0L,
            MediatorMappers.toSettings(getSettings(dto))
        )
    }
}

/** An ad format's post-bid values, from its section's "dalvavel". */
internal class DalvaVelSettingsMapper(
    private val format: AdFormat,
    private val section: (AdsConfigDto?) -> AdTypeSection?,
) {

    /** Post-bid runs for the format where some network takes part in it. */
    @Suppress("UNUSED_PARAMETER")
    fun isEnabled(dto: AdsConfigDto?, adTypeConfigs: Map<String, AdNetworkRule>): Boolean =
        adTypeConfigs.values.any { it.isEnabledFor(format, AdDisplayType.DALVAVEL) }

    /** The auction's timeout, 5 s unless given. */
    fun getTimeout(dto: AdsConfigDto?): Long =
        ConfigValues.coerceTime(section(dto)?.dalvaVel?.timeout, TimeUnit.MILLISECONDS, 0L, 5000L)

    fun getMinPrice(dto: AdsConfigDto?): Double = section(dto)?.dalvaVel?.minPrice ?: 0.0

    fun getMaxPrice(dto: AdsConfigDto?): Double = section(dto)?.dalvaVel?.maxPrice ?: Double.MAX_VALUE

    /** The networks listed for the format, less the mediator itself. */
    fun getNetworkConfig(dto: AdsConfigDto?, network: NetworkSdk): Set<AdNetwork> =
        section(dto)?.settings?.networks.toAdNetworks() - network.adNetwork

    /** The whole post-bid config of a fullscreen format. */
    fun map(dto: AdsConfigDto?, adTypeConfigs: Map<String, AdNetworkRule>, network: NetworkSdk): DalvaVelConfig {
        if (!network.hasDalvaVel()) return DisabledDalvaVelConfig(EmptyDalvaVelSettings())
        val dalvaVel = section(dto)?.dalvaVel
        val attempts = ConfigValues.coerceValue(dalvaVel?.attempts, 0, false, null, 0)
        return DalvaVelConfigImpl(
            isEnabled(dto, adTypeConfigs),
            getTimeout(dto),
            getMinPrice(dto),
            getMaxPrice(dto),
            getNetworkConfig(dto, network),
            ConfigValues.toBoolean(false, dalvaVel?.enabled),
            attempts > 0,
            TimeUnit.SECONDS.toMillis(attempts.toLong()),
            ConfigValues.coerceValue(dalvaVel?.rate, 0.0, false, 1.0, 0.0)
        )
    }
}
