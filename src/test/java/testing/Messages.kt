package testing

import com.lorrafen.unity.JavaMessageHandler

/** The game's side of the bridge: keeps each message sent to Unity. */
class Messages : JavaMessageHandler {
    val received = mutableListOf<Pair<String, String>>()

    override fun onMessage(name: String, json: String) {
        received += name to json
    }

    fun named(name: String): List<String> = received.filter { it.first == name }.map { it.second }
}
