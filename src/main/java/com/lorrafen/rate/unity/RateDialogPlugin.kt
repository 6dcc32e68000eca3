/*
 * Unity-facing entry points for the rate dialog, all sharing one rate manager. Both RateDialogShow
 * overloads run the same gate: the config must be enabled and the stored "rate_is_disabled" flag
 * must be false. Then "rate_count" is increased and the manager's isTimeToShow decides. The
 * parameterless form shows the dialog at once and returns its result, while the JSON form
 * schedules it after a delay. RateInit relays dialog state codes to Unity as
 * "ERDialogStateChanged" messages, which only arrive once UnityInit has set
 * UnityMessenger.handler.
 */
package com.lorrafen.rate.unity

import bridge.JsonParams
import bridge.UnitySchedulers as Threads
import bridge.UnityMessage
import bridge.UnityMessenger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import org.json.JSONException
import org.json.JSONObject
import ratelog.RateLoggers
import app.rate.RateManager

/**
 * Entry point.
 */
object RateDialogPlugin {

    /**
     * Created once, when the object is first used, and exposed to Java as a static field; every
     * method here reads the same instance.
     */
    @JvmField
    val rateManager = RateManager.FACTORY.create()

    /**
     * Show rate dialog immediately.
     * @return True if rate dialog was shown, false otherwise.
     * Called from Unity.
     */
    @JvmStatic
    fun RateDialogShow(): Boolean {
        val manager = rateManager
        val enabled = manager.config.isEnabled
        // Stays false on every path except the one that reaches showRateDialog.
        var result = false
        if (!enabled) {
            val log = RateLoggers.DEFAULT
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(level, "Unable to create rate dialog: disabled in config")
            }
        } else {
            val settings = manager.prefs
            if (settings.preferences.getBoolean("rate_is_disabled", false)) {
                val log = RateLoggers.DEFAULT
                val level = Level.FINE
                if (log.isEnabled) {
                    log.logger.log(level, "Unable to create rate dialog: functionality completed")
                }
            } else {
                // The count is written before isTimeToShow runs and whether or not the dialog then
                // shows, so each call past the two checks counts; a stored 2 becomes 3. apply()
                // updates the in-memory preferences at once and saves to disk in the background.
                val count = settings.rateCount + 1
                val editor = settings.preferences.edit()
                editor.putInt("rate_count", count)
                editor.apply()
                if (!settings.isTimeToShow(manager.config)) {
                    val log = RateLoggers.DEFAULT
                    val level = Level.CONFIG
                    if (log.isEnabled) {
                        log.logger.log(level, "Rate dialog was skipped, rateCount = ${settings.rateCount}")
                    }
                } else {
                    result = manager.showRateDialog()
                }
            }
        }
        return result
    }

    /**
     * Init module. Forwards rate dialog state changes to Unity.
     * Called from Unity.
     */
    @JvmStatic
    fun RateInit() {
        // Each call adds another subscription. An error ends that subscription's stream and is
        // only logged.
        rateManager.dialogShown.observeOn(Threads.mainThread)
            .map {
                // Maps the integer state to the label Unity receives. Any code outside 1 to 4
                // becomes "UNKNOWN", and 3 yields the message {"state":"rated"}.
                when (it) {
                    0 -> "UNKNOWN"
                    1 -> "shown"
                    2 -> "closed"
                    3 -> "rated"
                    4 -> "canceled"
                    else -> "UNKNOWN"
                }
            }
            .subscribeBy(
                onError = { throwable ->
                    val log = RateLoggers.DEFAULT
                    val level = Level.SEVERE
                    if (log.isEnabled) {
                        log.logger.log(level, "Error received in stream ERDialogStateChanged", throwable)
                    }
                },
                onNext = {
                    val params = JSONObject(hashMapOf<String, Any?>("state" to it)).toString()
                    val task = UnityMessage("ERDialogStateChanged", params)
                    UnityMessenger.handler?.post(task)
                },
            )
    }

    /**
     * Show rate dialog.
     * @param params Optional JSON with "show_delay_ms", the delay in milliseconds before rate dialog show. Default value is 0.
     * @return True if rate dialog will be shown, false otherwise.
     * Called from Unity.
     */
    @JvmStatic
    fun RateDialogShow(params: String?): Boolean {
        val showParams = JsonParams.create(params, "couldn't parse rate params")
        // A non-numeric "show_delay_ms" makes getInt throw, giving -1, and a missing key gives 0.
        // Both end up as an immediate show.
        val delay: Long = if (showParams.has("show_delay_ms")) {
            val json = showParams.json
            val delayMs = try {
                json.getInt("show_delay_ms")
            } catch (e: JSONException) {
                json.toString()
                -1
            }
            delayMs.toLong()
        } else {
            0L
        }

        // Same gating as the parameterless overload; keep the two in step when changing either.
        val manager = rateManager
        val enabled = manager.config.isEnabled
        var result = false
        if (!enabled) {
            val log = RateLoggers.DEFAULT
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(level, "Unable to create rate dialog: disabled in config")
            }
        } else {
            val settings = manager.prefs
            if (settings.preferences.getBoolean("rate_is_disabled", false)) {
                val log = RateLoggers.DEFAULT
                val level = Level.FINE
                if (log.isEnabled) {
                    log.logger.log(level, "Unable to create rate dialog: functionality completed")
                }
            } else {
                val count = settings.rateCount + 1
                val editor = settings.preferences.edit()
                editor.putInt("rate_count", count)
                editor.apply()
                if (!settings.isTimeToShow(manager.config)) {
                    val log = RateLoggers.DEFAULT
                    val level = Level.CONFIG
                    if (log.isEnabled) {
                        log.logger.log(level, "Rate dialog was skipped, rateCount = ${settings.rateCount}")
                    }
                } else {
                    // A negative delay is treated as no delay by the timer.
                    Observable.timer(delay, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { manager.showRateDialog() }
                        .subscribe()
                    // True here means the show was scheduled, not that it happened; the value
                    // showRateDialog later returns is not used.
                    result = true
                }
            }
        }
        return result
    }

}
