/*
 * Keeps a StateFlow of whether a network with internet is up. The flow starts from the active
 * network and is updated by a network callback registered once, at construction. The class also
 * holds an OkHttpClient the callers share, and it has one instance through SingletonHolder.
 */
package connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import singleton.SingletonHolder

/**
 * The device's connection to the internet, and the HTTP client the modules share.
 */
class ConnectionManager private constructor(context: Context) {

    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * This must come after connectivity, because isConnected reads connectivity while the object
     * is built.
     */
    private val connected = MutableStateFlow(isConnected())

    /** Whether a network with internet is up: now, then at each change. */
    val connectionFlow: StateFlow<Boolean> = connected

    /**
     * The client is built on its first use.
     */
    val client: OkHttpClient by lazy { OkHttpClient() }

    init {
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        connectivity.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Any network with internet that comes up counts as connected, even if it is not
                // the active one.
                connected.value = true
            }

            override fun onLost(network: Network) {
                // A lost network is checked again against the active one, so losing Wi-Fi while
                // cellular stays up keeps the value true.
                connected.value = isConnected()
            }
        })
    }

    /** The transport of the active network: "wifi", "cellular", "ethernet", "other" or "none". */
    fun connectionType(): String {
        // With no active network, or no capabilities for it, the result is "none".
        val capabilities = connectivity.activeNetwork?.let { connectivity.getNetworkCapabilities(it) } ?: return "none"
        return when {
            // The checks run in order, so a network that reports both Wi-Fi and cellular gives
            // "wifi".
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    /**
     * True only when there is an active network and it has the internet capability.
     */
    private fun isConnected(): Boolean = connectivity.activeNetwork
        ?.let { connectivity.getNetworkCapabilities(it) }
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    companion object : SingletonHolder<ConnectionManager, Context>(::ConnectionManager)
}
