package testing

import android.app.Activity
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.modules.unity.UnityPlugin
import org.robolectric.Robolectric

/**
 * The game started as Unity starts it, with [config] (and [crossPromo]) from the stand-in server,
 * until the ads report their start on the server's config.
 */
class AdsStart(config: String, crossPromo: String = "{}") {

    private val server = StandIn.start().apply { this.config.body = config; this.crossPromo.body = crossPromo }

    private val app = AppStart.providers()

    /** The game's Activity. */
    val game = Robolectric.buildActivity(Activity::class.java).setup()

    val activity: Activity = game.get()

    val messages = Messages()

    init {
        UnityPlugin.UnityInit("{}", messages)
        // The session's config request has stored the server's config.
        val settings = app.getSharedPreferences("com.lorrafen.config.CONFIG_SETTINGS", 0)
        AppStart.idleUntil { settings.getString("config_etag", null) == server.config.eTag }
        AdsPlugin.AdsInit("{}")
        AppStart.idleUntil { messages.named("EASdkInitialized").isNotEmpty() }
    }
}
