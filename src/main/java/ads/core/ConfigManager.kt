package ads.core

import adsconfig.AdsConfig
import app.ads.filter.MediationConfigMapper
import config2.ConfigProvider
import coroutines.AdsScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking

/**
 * The ads config read from the remote config: the one at hand when built (it blocks for it), then
 * each update.
 */
internal class ConfigManager(val source: ConfigProvider) {

    private val mapper = MediationConfigMapper()

    private val config = MutableStateFlow(runBlocking { source.observeConfig(mapper).firstOrNull() })

    val adsConfig: StateFlow<AdsConfig?> get() = config

    init {
        source.observeConfig(mapper).drop(1).onEach { config.value = it }.launchIn(AdsScope.instance)
    }
}
