package adspartners

import adspartner.AdsPartnerListInfo
import preferences.Preference

/** The ads partner list last loaded, and the version the partner consents were migrated to. */
interface AdsPartnerListSettings {
    fun getAdsPartnerListVersion(): Preference<Int>
    fun getAdsPartnerList(): Preference<List<AdsPartnerListInfo>>
}
