/*
 * Dialog click handler that either lets the consent flow proceed or posts an Idle result, based on
 * whether the user selected Firebase analytics and what analytics consent is already saved.
 */
package adpreferences

import android.content.DialogInterface
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.moloco.sdk.acm.db.a_2
import consent.ConsentResult
import consent.ConsentState
import navigation.ConsentAction

internal class FirebaseConsentClickListener(private val owner: AdPrefsFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel: AdPrefsViewModel = owner.viewModel
        val state: ConsentState = viewModel.state
        // A missing selection map or missing Firebase entry counts as not selected.
        val userWantFirebase: Boolean = state.selectedAnalytics?.get(AnalyticsData.FIREBASE) ?: false
        // May be null when no Firebase consent is saved; then the comparison below is false
        // whichever way the user chose.
        val savedFirebase = state.analyticsConsent()[AnalyticsData.FIREBASE] as Boolean?
        a_2.a = if (a_2.a || userWantFirebase) true else false
        val doNotShowConsentDialog = userWantFirebase == savedFirebase
        // The event is posted only when Firebase use is on, not yet accepted and the choice has changed
        if (!a_2.a || savedFirebase == true || doNotShowConsentDialog) {
            viewModel.proceed()
        } else {
            if (viewModel.isActive) {
                val action: ConsentAction = viewModel.action
                // The Idle result is posted only while the view model is still active.
                viewModel.resultEvent.postValue(ConsentResult.Idle)
            }
        }
    }
}
