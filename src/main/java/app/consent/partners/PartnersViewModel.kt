package app.consent.partners

import adprefscache.ConsentState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import base.ConsentStore
import consent.ListItem
import kotlinx.coroutines.Job
import navigation.Navigator
import partnerstate.PartnerState
import resources.ResourceProvider

/**
 * The partners the ad preferences were loaded with; a row opens the partner's policy. In debug
 * builds the list can be searched, and [filter] keeps only this app's ads partners.
 */
class PartnersViewModel(
    navigator: Navigator,
    val resourceProvider: ResourceProvider,
    partnerState: PartnerState,
    @Suppress("UNUSED_PARAMETER") adPrefsState: ConsentState,
) : ConsentStore<Any>(navigator) {

    private val all: List<PartnerItem> = partnerState.partners.map { PartnerItem(it) }

    /** The rows shown: the partners still visible after the search and the filter. */
    val items = MutableLiveData<List<ListItem>>()

    var filter = false
        set(value) {
            field = value
            refreshItems()
        }

    /** The search waiting to run. */
    var searchJob: Job? = null

    init {
        refreshItems()
    }

    /** Every partner, with its visibility, for the search. */
    val partners: List<PartnerItem> get() = all

    fun refreshItems() {
        items.value = all.filter { it.visible && (!filter || it.data.isAdsPartner) }
    }

    fun openLink(title: String, link: String) {
        if (!canNavigate || link.isEmpty()) return
        canNavigate = false
        navigator.openUrl(title, link)
    }
}

/** A partner's row. */
class PartnerItem(val data: PartnerState.Partner) : ListItem(3) {
    val name: String get() = data.name

    /** Matches the search. */
    var visible = true
}

internal class PartnersViewModelFactory(
    private val navigator: Navigator,
    private val resourceProvider: ResourceProvider,
    private val partnerState: PartnerState,
    private val adPrefsState: ConsentState,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(PartnersViewModel::class.java)) { "Unknown ViewModel class" }
        return PartnersViewModel(navigator, resourceProvider, partnerState, adPrefsState) as T
    }
}
