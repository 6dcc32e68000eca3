package com.lorrafen.modules.unity

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import bridge.ActivityProvider
import bridge.JsonParams
import bridge.UnityMessenger
import com.lorrafen.unity.JavaMessageHandler
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.logging.Level
import logging.LogSettings
import org.json.JSONException
import statusbar.HideStatusBarAction
import statusbar.ShowStatusBarAction

/**
 * Entry point.
 */
object UnityPlugin {

    /**
     * Get module version.
     * @return Current module version.
     * Called from Unity.
     */
    @JvmStatic
    fun GetModuleVersion(): String {
        return "5.0.4"
    }

    /**
     * Init module.
     * @param params Initialization parameters, encoded as JSON.
     * @param handler Receiver of messages sent to Unity.
     * Called from Unity.
     */
    @JvmStatic
    fun UnityInit(params: String, handler: JavaMessageHandler) {
        // The "logs" key changes the log level only when present; otherwise the current level
        // stays.
        val unityParams = JsonParams.create(params, "couldn't parse init params")

        if (unityParams.has("logs")) {
            val json = unityParams.json
            // A "logs" value that is not a boolean counts as false, which turns logging off.
            val logs = try {
                json.getBoolean("logs")
            } catch (e: JSONException) {
                json.toString()
                false
            }
            val level = if (logs) Level.ALL else Level.OFF
            LogSettings.setLevel(level)
        }

        // Each init replaces the receiver, so messages go to the handler from the latest call.
        UnityMessenger.messageHandler = handler

        // Handler() binds to the calling thread's Looper and is created only once, so later inits
        // keep the first thread.
        if (UnityMessenger.handler == null) {
            UnityMessenger.handler = Handler()
        }
    }

    /**
     * Get stream volume.
     * @param streamType For a list of possible values see constants in class AudioManager.
     * @return Volume value or -1 in case of error.
     * @see AudioManager
     */
    @JvmStatic
    fun getStreamVolume(streamType: Int): Int {
        // With no current activity there is no AudioManager, so -1 is returned.
        val activity = ActivityProvider.currentActivity()
        val manager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        return manager?.getStreamVolume(streamType) ?: -1
    }

    /**
     * Check is stream mute.
     * @param streamType For a list of possible values see constants in class AudioManager.
     * @return True if stream mute, false otherwise.
     * @see AudioManager
     */
    @JvmStatic
    fun isStreamMute(streamType: Int): Boolean {
        // With no current activity this reports false, the same as an unmuted stream.
        val activity = ActivityProvider.currentActivity()
        val manager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        return manager?.isStreamMute(streamType) ?: false
    }

    /**
     * Hide status bar.
     */
    @JvmStatic
    fun HideStatusBar() {
        // subscribeOn runs the action on the main thread, where window flags may be changed.
        Completable.fromAction(HideStatusBarAction())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe() // It's OK to ignore result.
    }

    /**
     * Show status bar.
     */
    @JvmStatic
    fun ShowStatusBar() {
        Completable.fromAction(ShowStatusBarAction())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe() // It's OK to ignore result
    }
}
