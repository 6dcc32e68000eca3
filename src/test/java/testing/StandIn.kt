package testing

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The game's servers, played by the stand-in server. */
object StandIn {

    /** Starts the server and points the app's server settings at it; before AppStart.providers(). */
    fun start(): StandInServer {
        val server = StandInServer().start()
        val app = RuntimeEnvironment.getApplication()
        val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        metaData.putString("com.lorrafen.config.CONFIG_URL", server.url("/api/v1/init"))
        metaData.putString("com.lorrafen.config.LANVITEC_CONFIG_URL", server.url("/api/v2/config"))
        metaData.putString("com.lorrafen.consent.CONSENT_URL", server.url(""))
        return server
    }
}
