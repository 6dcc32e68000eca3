package bridge

import android.os.Handler
import com.lorrafen.unity.JavaMessageHandler

/**
 * Sends messages to Unity. Both fields are set by UnityPlugin.UnityInit; until then messages are
 * dropped.
 */
object UnityMessenger {

    /** Posts to the thread that called UnityInit. */
    @JvmField
    var handler: Handler? = null

    @JvmField
    var messageHandler: JavaMessageHandler? = null

    @JvmStatic
    fun sendToUnity(name: String, json: String) {
        messageHandler?.onMessage(name, json)
    }
}
