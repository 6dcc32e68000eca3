package adspartner

import adspartners.AdsPartnerListStateInfo

object AdsPartnerStateFactory {

    /** Every partner of [partners] with the same consent. */
    fun create(partners: List<AdsPartnerListInfo>, granted: Boolean) = AdsPartnerListStateInfo(partners.associate { it.name to granted })
}
