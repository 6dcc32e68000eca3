/*
 * Builds the learn-more list for one purpose, special purpose or feature: a header with its name,
 * its description, a vendors header, then one row for each vendor that declares that id.
 * PurposeItemData is the factory that carries the purpose, the ad preferences state and the
 * resources into the view model. The list is computed once, in the constructor.
 */
package consent.purposelearnmore

import adprefscache.ConsentState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import base.ConsentStore
import com.lorrafen.color.sort.puzzle.R
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.ListItem
import navigation.Navigator
import resources.ResourceProvider

/** A purpose's name and description, then the vendors that use it, with their consent as chosen. */
internal class PurposeLearnMoreViewModel(
    navigator: Navigator,
    resourceProvider: ResourceProvider,
    purposeData: PurposeData,
    adPrefsState: ConsentState,
) : ConsentStore<Any>(navigator) {

    val items: LiveData<List<ListItem>> = MutableLiveData(buildList {
        add(PurposeLearnMoreHeaderData(purposeData.name))
        add(PurposeLearnMoreTextData(purposeData.description))
        add(PurposeLearnMoreHeaderData(resourceProvider.getString(R.string.eb_consent_learn_more_vendors)))
        // A null vendor list leaves only the three leading rows.
        val vendors = adPrefsState.vendorList?.vendors.orEmpty()
        // Consent is asked for purposes only; special purposes and features need none.
        val consent = if (purposeData.kind == PurposeData.PURPOSE) adPrefsState.purposes[purposeData.id] == true else null
        // The kind decides which vendor list is checked: purpose 3 matches a vendor with 3 in
        // purposes or in restrictions, while special purpose 3 is looked for only in
        // specialPurposes; any other kind is checked against features.
        vendors.filter { vendor ->
            when (purposeData.kind) {
                PurposeData.PURPOSE -> purposeData.id in vendor.purposes || purposeData.id in vendor.restrictions
                PurposeData.SPECIAL_PURPOSE -> purposeData.id in vendor.specialPurposes
                else -> purposeData.id in vendor.features
            }
        }.forEach { add(PurposeLearnMoreVendorItemData(it.name, consent)) }
    })
}

/**
 * The int passed to ListItem is the view type that BaseAdapter reports for the row.
 */
internal class PurposeLearnMoreHeaderData(val text: String) : ListItem(0)

internal class PurposeLearnMoreTextData(val text: String) : ListItem(1)

/**
 * consentGiven is the same for every vendor row of a purpose; a missing entry in purposes reads as
 * false, not null.
 */
internal class PurposeLearnMoreVendorItemData(val name: String, val consentGiven: Boolean?) : ListItem(3)

/** Makes the learn-more screen's view model for the fragment given. */
internal typealias PurposeLearnMoreViewModelFactory = (PurposeLearnMoreFragment) -> ViewModelProvider.Factory

/** The learn-more view model's factory, for [purposeData]. */
internal class PurposeItemData(
    private val resourceProvider: ResourceProvider,
    private val purposeData: PurposeData,
    private val adPrefsState: ConsentState,
    private val navigator: Navigator,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Throws IllegalArgumentException for any class this view model can't be assigned to.
        require(modelClass.isAssignableFrom(PurposeLearnMoreViewModel::class.java)) { "Unknown ViewModel class" }
        return PurposeLearnMoreViewModel(navigator, resourceProvider, purposeData, adPrefsState) as T
    }
}
