package testing

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StandInServer

/** The game's servers, played by the stand-in server. */
object StandIn {

    /** Starts the server and points the app's server settings at it; before AppStart.providers(). */
    fun start(): StandInServer {
        val server = StandInServer().start()
        val app = RuntimeEnvironment.getApplication()
        // Online, so that the servers can be reached.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        metaData.putString("com.lorrafen.config.CONFIG_URL", server.url("/api/v1/init"))
        metaData.putString("com.lorrafen.config.LANVITEC_CONFIG_URL", server.url("/api/v2/config"))
        metaData.putString("com.lorrafen.analytics.ets.BATCH_URL", server.url("/api/v1/batch"))
        metaData.putString("com.lorrafen.analytics.ets.IMMEDIATE_URL", server.url("/api/v1/event"))
        metaData.putString("com.lorrafen.analytics.SERVER_EVENTS_URL", server.url("/api/v1/server_events"))
        // The consent URL is the server's root, with an empty path.
        metaData.putString("com.lorrafen.consent.CONSENT_URL", server.url(""))
        return server
    }
}
