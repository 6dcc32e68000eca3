/*
 * Keeps GDPR consent state in settings and exposes it as reactive snapshots. The constructor
 * subscribes to the latest region and LAT flag, and writes the mapped LAT state to settings.
 * observeState waits until the stored state version matches the vendor list version before reading
 * a snapshot. updateConsentState writes the bitfields, versions and partner maps, plus the IAB
 * keys when a vendor list is given, and sets the state last. A companion helper splits a vendor
 * string into parts keyed by section ids.
 */
package app.consent

import consentdata.ConsentIdSet as BitField
import bitfield.BitFieldCodec
import consent.BaseConsentManager
import consent.AgreementState as ConsentState
import consentlog.LoggingConfig
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.operators.observable.ObservableFilter
import lat.LatProvider
import adspartners.AdsPartnerListStateInfo as PartnerConsentMap
import partners.PartnerList
import partners.PartnerMapper
import applies.AppliesProvider
import vendorlist.VendorListSource as ConsentData
import vendorlist.VendorConsentData
import vendorlist.VendorList
import vendorlist.VendorListParser
import vendorlist.VendorListSettings
import java.util.logging.Level

/**
 * ConsentManager for the GDPR consent implementation. contains construction and functions for
 * consent data handling.
 */
class GdprConsentManager(
    val settings: GdprSettings,
    private val vendorListSettings: VendorListSettings,
    specialPurposeItems: java.time.Clock,
    appliesProvider: AppliesProvider,
    latProvider: LatProvider,
    val consentData: ConsentData,
    val partnerList: PartnerList,
) : BaseConsentManager<ConsentStatus>(settings, specialPurposeItems), VendorCountSource {
    val partnerMapper = PartnerMapper
    val vendorListParser = VendorListParser
    private val tag = "[${GdprConsentManager::class.java.simpleName}]"

    /**
     * combineLatest emits only after both sources have emitted, then again on every change.
     * LatEnabledMapper turns each pair into a flag, so region US_CA stores true and US stores
     * false whatever the LAT flag says.
     */
    init {
        Observable.combineLatest(
            appliesProvider.regionSource,
            latProvider.latSource,
            BiFunction(RegionLatPairFunction)
        ).map(Function(LatEnabledMapper)).subscribe { enabled ->
            settings.isLatEnabled.set(enabled as Boolean)
        }
    }

    val keyMapping = mapOf(
        "2" to "IABTCF_TCString",
        "6" to "IABUSPrivacy_String"
    )

    /**
     * Both overrides cast the base state to ConsentStatus and throw ClassCastException if it is
     * anything else.
     */
    override fun currentState(): ConsentState {
        return super.currentState() as ConsentStatus
    }

    override fun getState(): ConsentStatus {
        return super.currentState() as ConsentStatus
    }

    /**
     * currentState is checked when this method is called, not when the Single is subscribed. For
     * UNKNOWN, the snapshot is taken lazily at subscription.
     */
    fun observeState(): Single<Pair<ConsentStatus, GdprConsentStateInfo>> {
        return when (currentState()) {
            ConsentStatus.UNKNOWN -> {
                Single.fromCallable { snapshotStatePair(this) }
            }

            else -> {
                val filteredVendorListVersionSource = ObservableFilter(
                    vendorListSettings.getVendorListVersion().asObservable(),
                    Predicate(VersionNotUnsetPredicate)
                )

                val filteredStateVersionSource = ObservableFilter(
                    settings.getVendorListStateInfoVersion().asObservable(),
                    Predicate(StateNotUnsetPredicate)
                )

                // Only versions other than -1 pass the filters, and the first pair that is equal
                // completes the Single. For example, vendor list version 45 with stored version 44
                // emits nothing until the stored version becomes 45. If either source completes
                // first, firstOrError signals an error.
                val matchingVersion = ObservableFilter(
                    Observable.combineLatest(
                        filteredVendorListVersionSource,
                        filteredStateVersionSource,
                        BiFunction(VersionEqualsPredicate)
                    ), Predicate<Boolean> { it }
                ).firstOrError()

                // State and info are read when the matching versions arrive, not when observeState
                // was called.
                matchingVersion.map {
                    Pair(getState(), buildConsentStatus())
                }
            }
        }
    }

    /** Clears the consent and the IAB keys but IABTCF_gdprApplies, once the vendor list is loaded. */
    fun clear(): Completable = consentData.vendorList().map(ConsentActionLambda2(this, 0)).ignoreElement()

    /**
     * Counts the configured partners, not the vendors of any vendor list.
     */
    override fun vendorCount(): Int {
        return partnerList.partners.size
    }

    fun getVendorListStateInfo(): VendorConsentData? = buildVendorConsentData()

    fun getAdsPartnerListStateInfo(): PartnerConsentMap? = buildVendorRestrictions()

    /**
     * Returns null until a partner consent map has been stored.
     */
    private fun buildVendorRestrictions(): PartnerConsentMap? {
        return if (settings.getBoolPartnerConsent().isSet()) {
            @Suppress("UNCHECKED_CAST")
            PartnerConsentMap(settings.getBoolPartnerConsent().get() as Map<String, Boolean>)
        } else null
    }

    fun buildConsentStatus(): GdprConsentStateInfo {
        return GdprConsentStateInfo(
            buildVendorConsentData(),
            buildVendorRestrictions()
        )
    }

    /**
     * Returns null unless the stored version is not -1 and all four bitfields are set. The
     * specification version is read but not checked.
     */
    private fun buildVendorConsentData(): VendorConsentData? {
        val consentStateVersion =
            (settings.getVendorListStateInfoVersion().get() as Number).toInt()
        val specVersion = (settings.getVendorListStateInfoSpecification().get() as Number).toInt()

        val purposes = settings.getPurposes()
        val legIntPurposes = settings.getLegIntPurposes()
        val vendors = settings.getVendors()
        val legIntVendors = settings.getLegIntVendors()

        return if (consentStateVersion != -1 && purposes.isSet() && legIntPurposes.isSet() && vendors.isSet() && legIntVendors.isSet()) {
            VendorConsentData(
                consentStateVersion,
                specVersion,
                purposes.get() as BitField,
                legIntPurposes.get() as BitField,
                vendors.get() as BitField,
                legIntVendors.get() as BitField
            )
        } else {
            null
        }
    }

    /**
     * Stores the time of the latest consent modification.
     */
    fun notifyConsentModified() {
        val logger = LoggingConfig.logger
        if (logger.enabled) {
            logger.delegate.log(Level.FINE, "$tag notifyConsentModifyAction")
        }
        // Uses wall-clock milliseconds.
        settings.getConsentModifiedTime().set(System.currentTimeMillis())
    }

    /**
     * Writes the three fixed integer CMP keys as given, then the four bitfields encoded with
     * BitFieldCodec.
     */
    private fun saveVendorConsents(vc: VendorConsentData) = settings.apply {
        setIntPreference(350, "IABTCF_CmpSdkID")
        setIntPreference(340, "IABTCF_CmpSdkVersion")
        setIntPreference(5, "IABTCF_PolicyVersion")
        setPreference("IABTCF_VendorConsents", BitFieldCodec.encode(vc.vendorConsents))
        setPreference("IABTCF_VendorLegitimateInterests", BitFieldCodec.encode(vc.vendorLegitimateInterests))
        setPreference("IABTCF_PurposeConsents", BitFieldCodec.encode(vc.purposeConsents))
        setPreference("IABTCF_PurposeLegitimateInterests", BitFieldCodec.encode(vc.purposeLegitimateInterests))
    }

    fun updateConsentState(
        state: ConsentStatus,
        vendorList: VendorList?,
        consentData: VendorConsentData?,
        partnerConsents: PartnerConsentMap?
    ) {
        // A null consentData leaves the stored bitfields and versions as they were.
        consentData?.run {
            settings.getPurposes().set(purposeConsents)
            settings.getLegIntPurposes().set(purposeLegitimateInterests)
            settings.getVendors().set(vendorConsents)
            settings.getLegIntVendors().set(vendorLegitimateInterests)
            settings.getVendorListStateInfoSpecification().set(specificationVersion)
            settings.getVendorListStateInfoVersion().set(vendorListVersion)
        }
        partnerConsents?.map?.run {
            settings.getBoolPartnerConsent().set(this)
        }
        // The IAB partner map and IAB keys are only written when both vendor list and consent data
        // are given. setState runs last, after all stored values are written.
        if (vendorList != null && consentData != null) {
            // Partners whose vendor id is not in the vendor list are dropped. Partners sharing a
            // name keep the last entry in toMap.
            settings.getIabPartnerConsent().set(partnerList.partnerInfos.mapNotNull { partnerInfo ->
                val partnerVendor = vendorList.vendors.firstOrNull { vendor ->
                    vendor.id == partnerInfo.vendorId
                }
                // Consent is true only when the vendor consent bit is set and either the
                // legitimate-interest bit is set or the vendor has no restrictions. For example,
                // consent true, interest false and empty restrictions gives true, while the same
                // bits with restrictions give false.
                val consentInternal = partnerVendor?.let { vendor ->
                    consentData.vendorConsents[partnerInfo.vendorId] &&
                        (consentData.vendorLegitimateInterests[partnerInfo.vendorId] || vendor.restrictions.isEmpty())
                }
                // consentInternal is non-null whenever the vendor was found, so this check keeps
                // exactly the partners with a matching vendor.
                if (partnerVendor != null && consentInternal != null) {
                    Pair(
                        first = partnerInfo.name,
                        second = consentInternal
                    )
                } else null
            }.toMap())
            saveVendorConsents(consentData)
        }
        setState(state)
    }

    /**
     * Writes the raw string through putStringPreference, after logging both key and value at INFO
     * when logging is enabled.
     */
    internal fun saveKeyValue(key: String, value: String) {
        val logger = LoggingConfig.logger
        if (logger.enabled) {
            logger.delegate.log(Level.INFO, "$tag Save $key -> $value")
        }
        settings.putStringPreference(key, value)
    }

    companion object {
        internal fun snapshotStatePair(manager: GdprConsentManager): Pair<ConsentStatus, GdprConsentStateInfo> {
            val state = manager.getState()
            val info = manager.buildConsentStatus()
            return Pair(state, info)
        }

        /**
         * Maps the "_"-separated section ids (without "3", which is appended by the library
         * call below) to the "~"-separated parts of [vendor].
         */
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun parseVendorMap(vendor: String, purpose: String): Map<String, String> {
            // Both strings empty gives "2000", only vendor empty gives "2001", and only purpose
            // empty gives "2002".
            val errorCode =
                when {
                    vendor.isEmpty() && purpose.isEmpty() -> "2000"
                    vendor.isEmpty() -> "2001"
                    purpose.isEmpty() -> "2002"
                    else -> null
                }
            errorCode?.let {
                throw IllegalArgumentException(it)
            }

            val caseMap = vendor.split("~")
            val allPurposes = purpose.split("_")
            // Every "3" is removed and exactly one is appended at the end. So purpose "1_3_2"
            // becomes ids 1, 2, 3, and "1_2" also becomes 1, 2, 3.
            val caseNumbers = allPurposes
                .filter { it != "3" }
            val caseValues = caseNumbers + listOf("3")

            // More vendor parts than ids throws "1001", and fewer throws "1002".
            if (caseMap.size != caseValues.size) {
                val cause = if (caseMap.size > caseValues.size) "1001" else "1002"
                throw IllegalArgumentException(cause)
            }
            // For example, vendor "a~b~c" with purpose "1_3_2" gives {1=a, 2=b, 3=c}. A repeated
            // id keeps its last part.
            return caseValues
                .zip(caseMap).toMap()
        }
    }
}
