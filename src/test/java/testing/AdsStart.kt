package testing

import android.app.Activity
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.modules.unity.UnityPlugin
import org.robolectric.Robolectric

/** The game started as Unity starts it, with [config] from the stand-in server, until the ads report their start. */
class AdsStart(config: String) {

    init {
        StandIn.start().config.body = config
        AppStart.providers()
    }

    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    val messages = Messages()

    init {
        UnityPlugin.UnityInit("{}", messages)
        AdsPlugin.AdsInit("{}")
        AppStart.idleUntil { messages.named("EASdkInitialized").isNotEmpty() }
    }
}
