/*
 * Keeps the rate prompt state: a config flow refreshes the rate strings in the background, and
 * showRateDialog launches the rate screen from the resumed activity. Each launch counts a view in
 * stored preferences and switches the prompt off once the configured limit is reached. Instances
 * come from the FACTORY singleton holder, and dialogShown tells observers each time a launch
 * happens.
 */
package app.rate

import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import com.lorrafen.rate.ui.RateActivity
import config2.Config
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.LifecycleModule
import rateconfig.RateStrings
import rateconfig.RateStringsAdapter
import rateevents.RateEvent
import rateevents.RateEventSource
import ratelog.RateLog
import ratescope.RateScope
import ratestorage.RateStorage
import singleton.SingletonHolder
import events.StateSubject
import java.util.logging.Level

class RateManager(context: Context) {

    companion object {
        val FACTORY: Factory =
            Factory(::RateManager)
    }

    val prefs = RateStorage(context.applicationContext)
    /**
     * Replaced on each config emission from the coroutine started in init; until the first one
     * arrives, showRateDialog reads DEFAULT.
     */
    var config: RateStrings = RateStrings.DEFAULT

    val dialogShown = StateSubject<Int>()

    val analytics = RateEventSource(prefs)

    init {
        Config.getInstance()
            .observeConfig(RateStringsAdapter())
            .onEach { config ->
                this.config = config
                if (RateLog.enabled) {
                    RateLog.logger.log(
                        Level.FINE,
                        "Rate config updated " + this.config
                    )
                }
            }
            .launchIn(RateScope)
        if (RateLog.enabled) {
            RateLog.logger.log(Level.CONFIG, "Rate module is initialized")
        }
    }


    /**
     * Returns false and stores nothing if no activity is resumed; otherwise records the view,
     * sends rate_popup_shown with the config version, launches the screen and returns true.
     */
    fun showRateDialog(): Boolean {
        val activity = LifecycleModule.getInstance()
            .activityTracker
            .resumedActivity()

        return if (activity == null) {
            if (RateLog.enabled) {
                RateLog.logger.log(Level.FINE, "Unable to create rate dialog: resumed activity is null")
            }
            false
        } else {
            val count = prefs.viewCount() + 1
            with(prefs) {
                // Both keys go in one editor, which the androidx edit helper writes with apply by
                // default.
                preferences.edit {
                    putInt("rate_view_count", count)
                    putInt("last_dialog_impression", currentImpression())
                }
            }
            analytics.send(RateEvent.rate_popup_shown, config.version.toString())
            if (RateLog.enabled) {
                RateLog.logger.log(Level.CONFIG, "Rate dialog was shown")
            }
            // The check runs after the count is written, so with viewLimit 3 and a stored count of
            // 2, this view stores 3 and disables the prompt on this same view.
            if (prefs.viewCount() >= config.viewLimit()) {
                prefs.preferences.edit {
                    putBoolean("rate_is_disabled", true)
                }
                if (RateLog.enabled) {
                    RateLog.logger.log(Level.FINE, "Rate functionality disabled: limit reached")
                }
            }

            val intent = Intent(activity, RateActivity::class.java)
            IntentConfigurer(intent)
            // On Android a negative request code means no result is delivered back to the
            // activity.
            activity.startActivityForResult(intent, -1, null)
            dialogShown.emit(1)
            true
        }
    }

    private object IntentConfigurer : Function1<Intent, Unit> {
        override fun invoke(intent: Intent) {
            // do nothing
        }
    }

    class Factory(creator: Function1<Context, RateManager>) : SingletonHolder<RateManager, Context>(creator) {
        /** The manager the modules' start created. */
        fun create(): RateManager = getInstance()
    }
}
