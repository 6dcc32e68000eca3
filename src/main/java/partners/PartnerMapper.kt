/*
 * Turns the loaded partner list into partner states through AdsPartnerStateFactory, with true as
 * the flag.
 */
package partners

import adspartner.AdsPartnerListInfo
import adspartner.AdsPartnerStateFactory

object PartnerMapper {

    /** All partners granted. */
    fun mapPartners(partners: List<AdsPartnerListInfo>) = AdsPartnerStateFactory.create(partners, true)
}
