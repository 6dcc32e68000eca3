package bridge

/**
 * One message to Unity, posted on [UnityMessenger.handler].
 */
class UnityMessage(private val name: String, private val json: String) : Runnable {
    override fun run() {
        UnityMessenger.sendToUnity(name, json)
    }
}
