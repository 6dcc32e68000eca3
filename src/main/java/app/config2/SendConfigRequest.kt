/*
 * Runs one ad-config fetch and handles its outcome. The stored ETag and sandbox id feed a
 * ConfigRequestJob, which runs on the manager's dispatcher and reports failures through its
 * handler. A load-time event follows. A Data response is then saved on the settings dispatcher,
 * and its ETag is kept unless the save was skipped. Returns the save result, or Unchanged when no
 * new config arrived.
 */
package app.config2

import android.os.Bundle
import android.os.SystemClock
import androidx.core.content.edit
import app.device.DeviceInfoBundle
import app.format.TimeStepFormatter
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.Event
import config.settings.SaveConfigBlock
import config.settings.ConfigSaveResult
import kotlinx.coroutines.withContext

internal suspend fun ConfigRequestManager.sendConfigRequest(data: DeviceInfoBundle): ConfigSaveResult {
    val startTime = SystemClock.elapsedRealtime()
    // A missing tag reads as empty, which ConfigRequest treats as sending no etag header.
    val eTag = settings.prefs.getString("config_etag", "").orEmpty()
    val sandboxId = settings.prefs.getString("sandbox_id", null)

    val job = ConfigRequestJob(
        manager = this,
        exceptionHandler = { reason ->
            val builder = AnalyticsEvent.Builder("ad_config_load_failed")
            events.commonParams.onEvent(builder)
            builder.param("issue", reason)
            builder.build().send(events.analytics)
        },
        tag = "ConfigRequest",
        data = data,
        url = settings.configUrl,
        eTag = eTag,
        sandboxId = sandboxId
    )

    val response = withContext(dispatcher) {
        job.run()
    }
    // The start time is recorded, not the end, and it is set whatever response came back.
    lastRequestTime = startTime
    val endTime = SystemClock.elapsedRealtime()

    val loadedBuilder = AnalyticsEvent.Builder("ad_config_loaded")
    events.commonParams.onEvent(loadedBuilder)
    // The elapsed time covers only the request, not the save below.
    loadedBuilder.param("time_05s", TimeStepFormatter.formatRemaining(startTime, endTime, 3))
    loadedBuilder.build().send(events.analytics)

    if (response is ConfigResponse.Data) {
        val isConfigChanged = withContext(settings.dispatcher) {
            SaveConfigBlock(
                settings = settings,
                data = response.configText,
                onError = { error ->
                    val builder = AnalyticsEvent.Builder("ad_config_failed")
                    builder.param("issue", error.message ?: "unknown")
                    builder.build().send(events.analytics)
                }
            ).invoke()
        }

        // An empty tag is stored too, which clears the previous one. A config that could not be
        // saved keeps the old tag, so it is fetched again.
        if (isConfigChanged !== ConfigSaveResult.Skipped) {
            settings.prefs.edit {
                putString("config_etag", response.eTag)
            }
        }

        if (isConfigChanged.isChanged) {
            Event("ad_config_changed", Bundle()).send(events.analytics)
        }

        return isConfigChanged
    }

    // NotModified, an error or any other non-Data response ends here without touching the stored
    // tag.
    return ConfigSaveResult.Unchanged
}
