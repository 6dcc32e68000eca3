package testing

import android.app.Activity
import androidx.preference.PreferenceManager
import app.sync.ConsentComponent
import consent.Consent
import org.robolectric.Robolectric
import server.ConsentEndpoint
import server.StandInServer

/** The app started with the consent server played by the stand-in, a session begun and the region resolved. */
class ConsentStart(region: String, configure: ConsentEndpoint.() -> Unit = {}) {

    val server: StandInServer = StandIn.start().apply { consent.region = region; consent.configure() }

    val app = AppStart.providers()

    val component: ConsentComponent = Consent.getInstance().component

    /** The default preferences, where the IAB keys are. */
    val iab = PreferenceManager.getDefaultSharedPreferences(app)

    val activity = Robolectric.buildActivity(Activity::class.java).setup()

    init {
        AppStart.idleUntil { iab.contains("IABTCF_gdprApplies") }
    }

    fun iabKeys(): Map<String, Any?> = iab.all.filterKeys { it.startsWith("IAB") }
}
