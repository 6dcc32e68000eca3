package bannermapper

import ads.core.AdFormat
import ads.core.Price
import app.ads.filter.toDoubleKeyMap
import app.floor.FloorResolver
import app.floor.unitsFor
import brivitra.AdMobDalvaVelConfigImpl
import com.lorrafen.ads.AdNetwork
import config.dto.AdsConfigDto
import java.util.SortedMap
import java.util.TreeMap

/** AdMob's post-bid configs (networks.admob): banner (main), native banner, interstitial (applovin), rewarded (firebase). */
internal class BannerConfigMapper {
    val mainMapper = AdMobPartMapper(AdFormat.BANNER)
    val dalvaVelMapper = AdMobNativeMapper()
    val applovinMapper = AdMobPartMapper(AdFormat.INTERSTITIAL)
    val firebaseMapper = AdMobPartMapper(AdFormat.REWARDED)
}

/** AdMob's config for a format, with the format's dynamic unit (any price) where one is given. */
internal class AdMobPartMapper(override val adType: AdFormat) : FloorResolver() {

    override val network: AdNetwork get() = AdNetwork.ADMOB

    fun map(dto: AdsConfigDto?): AdMobDalvaVelConfigImpl {
        val floors = dto?.networks?.adMob?.dalvaVel
        val units = floors.unitsFor(adType).toDoubleKeyMap()
        val dynamicUnit = floors?.dynamicUnits?.get(adType.name.lowercase()).orEmpty()
        val enabled = isFloorApplicable(dto, units)
        return AdMobDalvaVelConfigImpl(enabled, enabled && dynamicUnit.isNotEmpty(), units, dynamicUnit, resolveFloor(dto, floors, adType))
    }
}

/** AdMob native banners: their units, taking part where listed for banners as admob_native. */
internal class AdMobNativeMapper : FloorResolver() {

    override val network: AdNetwork get() = AdNetwork.ADMOB_NATIVE

    override val adType: AdFormat get() = AdFormat.BANNER

    fun getAdUnits(dto: AdsConfigDto?): SortedMap<Double, String>? = dto?.networks?.adMob?.dalvaVel?.nativeUnits

    fun isEnabled(dto: AdsConfigDto?, units: TreeMap<Price, String>): Boolean = isFloorApplicable(dto, units)
}
