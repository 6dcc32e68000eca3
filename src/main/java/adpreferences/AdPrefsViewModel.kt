/*
 * Holds the ad preferences rows and the choices behind them. Choices live in the shared
 * ConsentState map keyed by purpose id, while rows are mutable objects whose selected and expanded
 * flags are changed in place. After any change the rows are published as a new list, and
 * updateHeader recomputes the header row. On exit the choices are written to the GDPR consent
 * store, or all are accepted. The exit then either closes or moves the consent flow to its next
 * step.
 */
package adpreferences

import adprefscache.ConsentState
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.consent.ConsentStatus
import app.consent.GdprConsentStateInfo
import app.consent2.EPrivacyConsentStateInfo
import adspartner.AdsPartnerStateFactory
import base.ConsentStore
import com.lorrafen.color.sort.puzzle.R
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consent.ConsentManager
import consent.Expandable
import consent.ListItem
import kotlinx.coroutines.launch
import navigation.Navigator
import partnerstate.PartnerState
import resources.ResourceProvider
import screens.ConsentMode
import vendorlist.VendorListData
import vendorlist.VendorListParser
import xd.ScreenState
import zc.AgapPartner

/**
 * The ad preferences: the vendor list's purposes to choose, its special purposes and features,
 * and the partners; the choices are saved, or all accepted, on exit. Opened within the consent
 * flow ([ConsentMode.DEFAULT]) the exit goes on with the flow; from the privacy settings it goes back.
 */
class AdPrefsViewModel(
    navigator: Navigator,
    val consentManager: ConsentManager,
    val resourceProvider: ResourceProvider,
    internal val partnerState: PartnerState,
    private val adPrefsState: ConsentState,
    private val openMode: ConsentMode,
) : ConsentStore<Any>(navigator) {

    /** The rows, shown after [refreshList]. */
    var items: List<ListItem> = emptyList()

    /**
     * Observed by the fragment, which resubmits every list it receives.
     */
    val rows = MutableLiveData<List<ListItem>>()
    /**
     * Content starts hidden and loading starts shown until the vendor list is fetched.
     */
    val showContent = MutableLiveData(false)
    val showLoading = MutableLiveData(true)
    val screenState = MutableLiveData(ScreenState.Loading)

    /** The choices kept while the consent screens are open; the list starts from them. */
    val listOptions: ConsentState get() = adPrefsState

    /**
     * The fetch runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch { FetchVendorListCoroutine(this@AdPrefsViewModel).fetchVendorList() }
    }

    /**
     * toList publishes a new list instance holding the same row objects; that is why the fragment
     * forces a full rebind.
     */
    fun refreshList() {
        rows.value = items.toList()
    }

    fun update() = refreshList()

    /**
     * Flips the row's current selection.
     */
    fun onPurposeChecked(item: PurposeItemData) = setPurpose(item.purposeId, !item.selected)

    /**
     * The kept choice and every row with this id are updated together, then the header is
     * recomputed and the list published.
     */
    fun setPurpose(id: Int, selected: Boolean) {
        adPrefsState.purposes[id] = selected
        items.filterIsInstance<PurposeItemData>().filter { it.purposeId == id }.forEach { it.selected = selected }
        updateHeader()
    }

    /**
     * Only purpose rows and their kept choices change; group rows keep their own selected flag.
     */
    fun selectAll(selected: Boolean) {
        items.filterIsInstance<PurposeItemData>().forEach {
            it.selected = selected
            adPrefsState.purposes[it.purposeId] = selected
        }
        updateHeader()
    }

    /**
     * Writes the kept choice of each purpose in the group; the purpose rows keep their own flags,
     * and the header is computed from those.
     */
    internal fun onGroupChecked(group: PurposeGroupItemData, checked: Boolean) {
        group.selected = checked
        group.purposes.forEach { adPrefsState.purposes[it.id] = checked }
        updateHeader()
    }

    /**
     * all is true on an empty list, so with no purpose rows the header shows all selected.
     */
    private fun updateHeader() {
        val allSelected = items.filterIsInstance<PurposeItemData>().all { it.selected }
        // The header is a data class, so it is replaced with a new instance rather than changed.
        items = items.map { if (it is AdPrefsHeaderData) AdPrefsHeaderData(allSelected) else it }
        refreshList()
    }

    /**
     * Works for any expandable row or purpose, nested ones included.
     */
    fun toggle(item: Expandable) {
        item.isExpanded = !item.isExpanded
        refreshList()
    }

    /**
     * Every feature row whose data equals the given feature flips, then the list is published.
     */
    fun toggleFeature(feature: PurposeData) {
        items.filterIsInstance<FeatureItemData>().filter { it.featureData == feature }.forEach { it.isExpanded = !it.isExpanded }
        refreshList()
    }

    /**
     * Only the first row with the id is used, and nothing happens when none matches.
     */
    fun onPurposeClick(purposeId: Int) {
        items.filterIsInstance<PurposeItemData>().firstOrNull { it.purposeId == purposeId }?.let { openLearnMore(it.purposeData) }
    }

    /** The vendors that use [data], with their consent. */
    fun openLearnMore(data: PurposeData) {
        // canNavigate is cleared before navigating, so a second tap is ignored until it is set
        // again.
        if (!canNavigate) return
        canNavigate = false
        navigator.openPurposeLearnMore(Bundle().apply { putParcelable(KEY_PURPOSE_DATA, data) })
    }

    fun openPartners() {
        if (!canNavigate) return
        canNavigate = false
        navigator.openPartners()
    }

    /** Saves the purposes as chosen: all of them ACCEPTED, none REJECTED, else PARTIAL. */
    fun saveAndExit() {
        // Nothing is saved before the vendor list has been loaded into the kept choices.
        val vendorList = adPrefsState.vendorList ?: return
        val purposes = items.filterIsInstance<PurposeItemData>()
        // With 3 purpose rows and 2 selected the status is PARTIAL. With no purpose rows, all is
        // true, so the status is ACCEPTED.
        val status = when {
            purposes.all { it.selected } -> ConsentStatus.ACCEPTED
            purposes.none { it.selected } -> ConsentStatus.REJECTED
            else -> ConsentStatus.PARTIAL
        }
        val info = VendorListParser.fromVendorList(vendorList, false, false, true, true)
        purposes.forEach {
            // Consent and legitimate interest are both set from the row's selection.
            info.purposes[it.purposeId] = it.selected
            info.legIntPurposes[it.purposeId] = it.selected
        }
        val gdpr = consentManager.gdprConsentStore
        // The ads partners are all accepted only when the status is ACCEPTED.
        gdpr.updateConsentState(status, vendorList, info, AdsPartnerStateFactory.create(gdpr.partnerList.partners, status == ConsentStatus.ACCEPTED))
        exit()
    }

    /**
     * Like saveAndExit, this does nothing until the vendor list is kept.
     */
    fun acceptAllAndExit() {
        val vendorList = adPrefsState.vendorList ?: return
        consentManager.acceptAll(vendorList)
        exit()
    }

    private fun exit() {
        // Opened from the settings, the screen just closes. In the consent flow, the next step is
        // emitted before the screen finishes.
        if (openMode == ConsentMode.SETTINGS) {
            close()
            return
        }
        consentManager.nextStepSubject.onNext(consentManager.nextStep())
        navigator.finish()
    }

    companion object {
        const val KEY_PURPOSE_DATA = "KEY_PURPOSE_DATA"

        /**
         * The rows for [vendorList]: each purpose chosen as kept in [choices], else as stored (all
         * when ACCEPTED); the partners go to the partners screen.
         */
        @Suppress("UNUSED_PARAMETER")
        fun generateListData(
            viewModel: AdPrefsViewModel,
            vendorList: VendorListData,
            stateInfo: GdprConsentStateInfo,
            status: ConsentStatus,
            agapPartners: List<AgapPartner>,
            agapStatus: ConsentStatus,
            ePrivacyState: EPrivacyConsentStateInfo,
            choices: ConsentState,
        ): List<ListItem> {
            // Keeping the vendor list here is what lets saveAndExit and acceptAllAndExit proceed.
            choices.vendorList = vendorList
            val stored = stateInfo.vendorListStateInfo
            // The ids any vendor lists among its restrictions; a purpose in this set gets true as
            // its last PurposeData argument.
            val legInt = vendorList.vendors.flatMap { it.restrictions }.toSet()
            val purposes = vendorList.purposes.map { id ->
                val info = vendorList.purposeInfos[id]
                // getOrPut keeps a choice already made on this screen. Otherwise the default is
                // derived: ACCEPTED gives true, UNKNOWN gives false, and any other status takes
                // the stored purpose value, with false when none is stored.
                val selected = choices.purposes.getOrPut(id) {
                    status == ConsentStatus.ACCEPTED || (status != ConsentStatus.UNKNOWN && stored?.purposes?.get(id) == true)
                }
                PurposeItemData(PurposeData(id, info?.name.orEmpty(), info?.description.orEmpty(), PurposeData.PURPOSE, id in legInt), selected)
            }
            // Vendors are marked when their id is among the ads partners; AGAP partners are never
            // marked and share one policy URL.
            val adsPartners = viewModel.consentManager.gdprConsentStore.partnerList.partners.map { it.vendorId }.toSet()
            viewModel.partnerState.partners = vendorList.vendors.map { PartnerState.Partner(it.name, it.policyUrl, it.id in adsPartners) } +
                agapPartners.map { PartnerState.Partner(it.name, LinkAction.UrlAction.open_agap_policy.url, false) }
            // Row order is description, header, label, purposes, then the optional sections and
            // the footer.
            return buildList {
                add(AdPrefsDescriptionData)
                add(AdPrefsHeaderData(purposes.all { it.selected }))
                add(AdPrefsLabelData(R.string.eb_consent_purposes_label))
                addAll(purposes)
                // The label is added only when the section has entries, and the same holds for
                // features.
                if (vendorList.specialPurposes.isNotEmpty()) {
                    add(AdPrefsLabelData(R.string.eb_consent_special_purposes_label))
                    vendorList.specialPurposes.forEach { (id, info) ->
                        add(SpecialPurposeItemData(PurposeData(id, info.name, info.description, PurposeData.SPECIAL_PURPOSE, false)))
                    }
                }
                if (vendorList.features.isNotEmpty()) {
                    add(AdPrefsLabelData(R.string.eb_consent_features_label))
                    vendorList.features.forEach { (id, info) ->
                        add(FeatureItemData(PurposeData(id, info.name, info.description, PurposeData.FEATURE, false)))
                    }
                }
                add(AdPrefsFooterData)
            }
        }
    }
}

/**
 * Another name for the same view model.
 */
typealias ConsentViewModel = AdPrefsViewModel

internal class AdPrefsViewModelFactory(
    private val consentManager: ConsentManager,
    private val navigator: Navigator,
    private val resourceProvider: ResourceProvider,
    private val partnerState: PartnerState,
    private val adPrefsState: ConsentState,
    private val openMode: ConsentMode,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other class fails with IllegalArgumentException.
        require(modelClass.isAssignableFrom(AdPrefsViewModel::class.java)) { "Unknown ViewModel class" }
        return AdPrefsViewModel(navigator, consentManager, resourceProvider, partnerState, adPrefsState, openMode) as T
    }
}
