package partners

import adspartner.AdsPartnerListInfo
import adspartners.AdsPartnerListSettings
import io.reactivex.Observable

/** The ads partners, as last loaded with the vendor list. */
class PartnerList(private val settings: AdsPartnerListSettings) {

    val partners: List<AdsPartnerListInfo> get() = settings.getAdsPartnerList().get()

    val partnerInfos: List<AdsPartnerListInfo> get() = partners

    fun changes(): Observable<List<AdsPartnerListInfo>> = settings.getAdsPartnerList().asObservable()
}
