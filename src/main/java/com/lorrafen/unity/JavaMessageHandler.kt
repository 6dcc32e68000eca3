package com.lorrafen.unity

/**
 * Receives the messages sent to Unity; the game implements it with an AndroidJavaProxy.
 */
interface JavaMessageHandler {
    fun onMessage(name: String, json: String)
}
