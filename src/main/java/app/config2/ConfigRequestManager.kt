package app.config2

import android.content.Context
import ads.attribution.AdjustAttributionStore
import app.device.DeviceInfoBundle
import app.device.DeviceInfoCollector
import attribution.Attribution
import config.analytics.AnalyticsConfigInAppManager
import config.callback.ConfigUpdateCallback
import config.settings.ConfigSaveResult
import config.settings.ConfigSettings
import connection.ConnectionManager
import identification.Identification
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import session.SessionTracker

/**
 * Requests the config and the cross-promo config from their servers and stores them.
 */
internal class ConfigRequestManager(
    context: Context,
    appInfo: ConnectionManager,
    sessionManager: SessionTracker,
    configCache: ConfigSettings,
    analyticsApi: AnalyticsConfigInAppManager,
    val identifier: Identification,
    private val attributionStore: AdjustAttributionStore,
) {
    val settings = configCache
    val events = analyticsApi
    val clientProvider = appInfo
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** When the last config request started (elapsed realtime); far back before the first. */
    var lastRequestTime = Long.MIN_VALUE / 2

    private val deviceInfo by lazy { DeviceInfoCollector(context, identifier, sessionManager) }

    /** Requests the config; [callback] hears of a changed one. */
    suspend fun requestConfig(callback: ConfigUpdateCallback?): ConfigSaveResult {
        val result = sendConfigRequest(requestData())
        if (result is ConfigSaveResult.Success && result.isChanged) {
            callback?.onConfigUpdated(result.config)
        }
        return result
    }

    suspend fun requestLanviTecConfig(): ConfigResponse? = sendLanviTecConfigRequest(requestData())

    /** The device, the install's attribution, and the A/B groups of the config held. */
    private suspend fun requestData(): DeviceInfoBundle {
        val groups = settings.getConfig()?.abTests.orEmpty()
            .mapNotNull { test -> test.name?.let { name -> test.group?.let { name to it } } }
            .toMap()
        return DeviceInfoBundle(deviceInfo, Attribution(groups), attributionStore)
    }
}
