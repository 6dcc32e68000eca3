/*
 * Fetches the LanviTec config like the ad config, but without a sandbox id or common event params.
 * The body and its ETag go together to SaveLanviTecConfigBlock. Returns the job's response as it
 * is, so callers also see NotModified or null.
 */
package app.config2

import android.os.Bundle
import android.os.SystemClock
import app.device.DeviceInfoBundle
import app.format.TimeStepFormatter
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.Event
import config.settings.SaveLanviTecConfigBlock
import kotlinx.coroutines.withContext

internal suspend fun ConfigRequestManager.sendLanviTecConfigRequest(data: DeviceInfoBundle): ConfigResponse? {
    val startTime = SystemClock.elapsedRealtime()
    // Only this key is read here; storing the new tag is left to the save block, which receives it
    // below.
    val eTag = settings.prefs.getString("lanvitec_config_etag", "").orEmpty()

    val job = ConfigRequestJob(
        manager = this,
        exceptionHandler = { reason ->
            val builder = AnalyticsEvent.Builder("ad_lanvitec_config_load_failed")
            builder.param("issue", reason)
            builder.build().send(events.analytics)
        },
        tag = "LanviTecRequest",
        data = data,
        url = settings.lanviTecConfigUrl,
        eTag = eTag,
        sandboxId = null
    )

    val response = withContext(dispatcher) {
        job.run()
    }

    if (response is ConfigResponse.Data) {
        val isLanviTecConfigChanged = withContext(settings.dispatcher) {
            SaveLanviTecConfigBlock(
                settings = settings,
                etag = response.eTag,
                lanviTecConfig = response.configText
            ).invoke()
        }

        if (isLanviTecConfigChanged) {
            Event("ad_lanvitec_config_changed", Bundle()).send(events.analytics)
        }
    }

    // Measured after the save, so the reported time includes it, unlike the ad-config path.
    val endTime = SystemClock.elapsedRealtime()
    val loadedBuilder = AnalyticsEvent.Builder("ad_lanvitec_config_loaded")
    loadedBuilder.param("time_05s", TimeStepFormatter.formatRemaining(startTime, endTime, 3))
    loadedBuilder.build().send(events.analytics)

    return response
}
