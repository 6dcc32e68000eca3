package adpreferences

import app.consent.ConsentActionLambda
import app.consent.ConsentStatus
import consent.ConsentManager
import io.reactivex.Completable
import vendorlist.VendorListData

/**
 * Accepts every purpose, vendor and ads partner of [vendorList], the analytics partners and
 * Google's ad technology providers.
 */
internal fun ConsentManager.acceptAll(vendorList: VendorListData) {
    ConsentActionLambda(gdprConsentStore, 0)(vendorList)
    gdprAnalyticsList.acceptAll()
    agapConsentStore.update(ConsentStatus.ACCEPTED)
}

/** Accepts all, once the vendor list is loaded. */
internal fun ConsentManager.acceptAll(): Completable =
    gdprConsentStore.consentData.vendorList().doOnSuccess { acceptAll(it) }.ignoreElement()
