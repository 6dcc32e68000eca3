package dialog

import android.app.Activity
import android.content.DialogInterface
import androidx.core.content.edit
import com.lorrafen.unity.RateUsHelper
import events.StateSubject
import rateevents.RateEvent
import rateevents.RateEventSource
import ratestorage.RateStorage

/**
 * The rate dialog's answers, each to Unity (2 closed, 3 rated, 4 canceled) and analytics: a rating
 * opens the app's store page and the dialog is not offered again.
 */
class RateDialogPresenter(
    private val storage: RateStorage,
    private val analytics: RateEventSource,
    private val states: StateSubject<Int>,
    private val version: String,
) {
    fun onRate(activity: Activity) {
        analytics.send(RateEvent.rate_popup_rated, version)
        storage.preferences.edit { putBoolean("rate_is_disabled", true) }
        states.emit(3)
        RateUsHelper.OpenAppInPlayStore(activity.packageName)
    }

    fun onCancel() {
        analytics.send(RateEvent.rate_popup_canceled, version)
        states.emit(4)
    }

    fun onDismiss() {
        states.emit(2)
    }
}

/** The rate button: a rating, then the dialog's Activity ends. */
class RatePositiveListener(private val presenter: RateDialogPresenter, private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        presenter.onRate(activity)
        activity.finish()
    }
}

/** The later button: canceled, then the dialog's Activity ends. */
class RateNegativeListener(private val presenter: RateDialogPresenter, private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        presenter.onCancel()
        activity.finish()
    }
}

/** The dialog closed. */
class RateDismissListener(private val presenter: RateDialogPresenter) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) = presenter.onDismiss()
}
