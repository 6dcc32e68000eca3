package testing

import android.app.Activity
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.modules.unity.UnityPlugin
import org.robolectric.Robolectric

/**
 * The game started as Unity starts it, with [config] (and [crossPromo]) from the stand-in server,
 * until the ads report their start.
 */
class AdsStart(config: String, crossPromo: String = "{}") {

    init {
        StandIn.start().apply { this.config.body = config; this.crossPromo.body = crossPromo }
        AppStart.providers()
    }

    /** The game's Activity. */
    val game = Robolectric.buildActivity(Activity::class.java).setup()

    val activity: Activity = game.get()

    val messages = Messages()

    init {
        UnityPlugin.UnityInit("{}", messages)
        AdsPlugin.AdsInit("{}")
        AppStart.idleUntil { messages.named("EASdkInitialized").isNotEmpty() }
    }
}
