/*
 * Keeps a cached remote config and a LanviTec sub-config in step with sessions, identification and
 * connectivity, and hands out one instance through the SingletonHolder companion. Construction
 * starts initJob, which initializes identification and then wires session-state changes and
 * regained connections to coroutines that may request updates. doRequestConfig checks session,
 * identification, throttling and a loading flag, saves through the repository, signals
 * updateChannel, then calls updateLanviTec. observeConfig and loadConfig re-read the cache when
 * collection starts and on each signal. A mutex guards the check-and-launch of configJob and
 * lanviTecJob, and cancelRequests clears both.
 */
package config2

import android.content.Context
import android.os.SystemClock
import androidx.core.content.edit
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.lorrafen.lanvitec.config.ConfigDeserializer
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ads.attribution.AdjustAttributionStore
import app.analytics.events.CompositeEventListener
import app.config2.ConfigRequestManager
import app.modules.config.ConfigModule
import app.scopes.primary.CoroutineScopes
import config.analytics.AnalyticsConfigInAppManager
import config.callback.ConfigUpdateCallback
import config.dto.ConfigDto
import config.settings.ConfigInAppSettings
import config.settings.ConfigSettings
import config.settings.ConfigSaveResult
import config.utils.elvis
import connection.ConnectionManager
import connectioninfo.ConnectionInfoProvider
import lanvitec.LanviTecConfig
import identification.Identification
import lifecycle.LifecycleModule
import singleton.SingletonHolder

@OptIn(FlowPreview::class)
class Config(context: Context) : ConfigProvider, ConfigService {

    companion object : SingletonHolder<Config, Context>(::Config) {
        /**
         * Minimum gap in milliseconds between unforced requests: 10_000 ms is 10 s, the figure
         * shown in the throttle error.
         */
        private const val CONFIG_REQUEST_DELAY = 10_000L
    }

    private val sessionManager by lazy { LifecycleModule.getInstance() }
    internal val identifier: Identification by lazy { Identification.getInstance() }

    private val configCache by lazy { ConfigSettings(context) }
    private val appInfo by lazy { ConnectionManager.getInstance(context) }
    private val lanviTecPrefs = ConfigInAppSettings(context)

    private val configRepository by lazy {
        ConfigRequestManager(
            context = context,
            appInfo = appInfo,
            sessionManager = sessionManager.sessionTracker,
            configCache = configCache,
            analyticsApi = AnalyticsConfigInAppManager(
                CompositeEventListener(setOf(ConnectionInfoProvider(appInfo)))
            ),
            identifier = identifier,
            attributionStore = AdjustAttributionStore(context)
        )
    }

    /**
     * With no replay and no buffer, emit suspends until every current subscriber takes the signal,
     * and late subscribers miss earlier ones; the observers make up for this by emitting once at
     * start.
     */
    private val updateChannel = MutableSharedFlow<Unit>()
    /**
     * Nothing in this class sets this; doRequestConfig refuses to request until it is true.
     */
    internal var identified = false
    /**
     * Set after a successful requestConfig; from then on every unforced request is refused.
     */
    internal var configUpdated = false
    private val updateFlow: SharedFlow<Unit> = updateChannel

    private val mutex = Mutex()
    /**
     * Second guard inside doRequestConfig itself, since that function is internal and can be
     * called outside configJob.
     */
    private val loading: AtomicBoolean = AtomicBoolean(false)

    private var configJob: Job? = null
    private var lanviTecJob: Job? = null

    private var configUpdateCallback: ConfigUpdateCallback? = null

    /**
     * Launched at construction; addCallback joins it so A/B handling starts only after
     * identifier.init has finished.
     */
    private val initJob = CoroutineScopes.defaultScope.launch {
        withContext(Dispatchers.Default) {
            identifier.init()
        }
        // Launched in defaultScope rather than as a child, so initJob completes without waiting
        // for identification to run.
        CoroutineScopes.defaultScope.launch {
            IdentificationCoroutine(this@Config).run()
        }

        sessionManager.sessionTracker.stateFlow
            .onEach {
                SessionStartCoroutine(this@Config).run(it)
            }
            .launchIn(CoroutineScopes.defaultScope)

        // The current connection state is skipped, only later changes count
        appInfo.connectionFlow
            .drop(1)
            .filter { it }
            .onEach {
                ConnectionEstablishedCoroutine(this@Config).run(it)
            }
            .launchIn(CoroutineScopes.defaultScope)
    }

    /**
     * The leading Unit gives a subscriber the cached value at once; flatMapConcat then re-reads
     * the cache once per update, in order, and mapper results of null are skipped.
     */
    override fun <T> observeConfig(rule: ConfigMapper<T>): Flow<T> =
        flow {
            emit(Unit)
            emitAll(updateFlow)
        }.flatMapConcat {
            flow {
                rule.map(configCache.getConfig())?.let { emit(it) }
            }
        }

    override fun setConfigName(value: String?) {
        ConfigModule.logger.logInfo { "SandboxId received: $value" }
        // SharedPreferences treats putString with null as a removal of the key.
        configCache.prefs.edit {
            putString("sandbox_id", value)
        }
    }

    override fun observeState(): SharedFlow<Unit> = updateFlow

    override suspend fun fetchConfig(): ConfigDto? =
        withContext(Dispatchers.Default) {
            configCache.getConfig()
        }

    override fun loadConfig(deserializer: ConfigDeserializer): Flow<LanviTecConfig> {
        // One Gson per call, with the supplied deserializer registered for LanviTecConfig.
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(InvalidTypeParserFactory())
            .registerTypeAdapter(LanviTecConfig::class.java, deserializer)
            .create()
        return flow {
            emit(Unit)
            // Re-reads on either a config update or a change to the stored LanviTec config; when
            // nothing is stored, nothing is emitted.
            emitAll(merge(updateFlow, configCache.lanviTecConfigChanges))
        }.flatMapConcat {
            flow {
                configCache.lanviTecConfig?.let {
                    emit(gson.fromJson(it, LanviTecConfig::class.java))
                }
            }
        }
    }

    override fun setCallback(provider: ConfigUpdateCallback) {
        configUpdateCallback = provider
    }

    /**
     * Example: A/B events 100 ms apart produce one cancellation 300 ms after the last, then one
     * forced request 500 ms after that cancellation unless another arrives.
     */
    override fun addCallback(abApplyFlow: Flow<Unit>) {
        CoroutineScopes.ioScope.launch {
            initJob.join()
            abApplyFlow
                .debounce(300L)
                .onEach {
                    ConfigModule.logger.logFine {
                        "A/B apply detected: cancelling ongoing request if it's running"
                    }
                    cancelRequests()
                }
                .debounce(500L)
                .collect {
                    requestConfigUpdateIgnoreResult(isForced = true)
                }
        }
    }

    @Suppress("SameParameterValue")
    internal suspend fun requestConfigUpdateIgnoreResult(isForced: Boolean) {
        // If a request job is still active the call is dropped; otherwise failures, including the
        // IllegalStateException from doRequestConfig's checks, are logged and swallowed inside the
        // job.
        mutex.withLock {
            if (configJob?.isActive == true) {
                ConfigModule.logger.logConfig { "Config already loading. Ignore" }
                return
            }
            configJob = CoroutineScopes.ioScope.launch {
                runCatching { doRequestConfig(isForced) }
                    .onFailure {
                        it.message?.let { message ->
                            ConfigModule.logger.logConfig { message }
                        }
                    }
            }
        }
    }

    /**
     * The flags come from true.elvis applied to the safetyBlock fields; the events flag is stored
     * before any early return, so it is written even when LanviTec is disabled.
     */
    suspend fun updateLanviTec(coreConfig: ConfigDto?) {
        ConfigModule.logger.logFine { "Request LanviTec config update" }
        val value = coreConfig?.lanviTec?.safetyBlock

        val inAppSendRequired = true.elvis(value?.enabled)
        val inAppEventsEnabled = true.elvis(value?.analyticsEvents)

        lanviTecPrefs.lanviTecEventsEnabled = inAppEventsEnabled

        if (!inAppSendRequired) {
            ConfigModule.logger.logConfig { "LanviTec disabled in Ads config. Clear cache" }
            // Overwrites the cached LanviTec config so readers stop using the old one.
            configCache.saveLanviTecConfig("", "{}")
            return
        }

        if (!sessionManager.sessionTracker.isActive) {
            ConfigModule.logger.logConfig { "Session is not active. Ignore" }
            return
        }

        // At most one LanviTec request at a time; a call made while one runs is dropped, not
        // queued.
        mutex.withLock {
            if (lanviTecJob?.isActive == true) {
                ConfigModule.logger.logConfig { "LanviTec config already loading. Ignore" }
                return
            }
            lanviTecJob = CoroutineScopes.ioScope.launch {
                configRepository.requestLanviTecConfig()
            }
        }
    }

    /**
     * Nulling both jobs lets the next request pass the isActive checks at once.
     */
    internal suspend fun cancelRequests() {
        mutex.withLock {
            configJob?.cancel()
            configJob = null
            lanviTecJob?.cancel()
            lanviTecJob = null
        }
    }

    /**
     * Returns whether the saved config changed, or false if the coroutine was already cancelled;
     * the guards throw IllegalStateException through error.
     */
    internal suspend fun doRequestConfig(isForced: Boolean): Boolean {
        ConfigModule.logger.logFine { "Request config update. force: $isForced" }

        if (!sessionManager.sessionTracker.isActive) {
            error("Session is not active. Ignore")
        }

        if (!identified) {
            error("Identification is not finished. Ignore")
        }
        if (!currentCoroutineContext().isActive) {
            ConfigModule.logger.logConfig { "Config coroutine cancelled. Ignore" }
            return false
        }
        // Forced requests skip both checks. Example: lastRequestTime 5,000 ms ago gives 5,000 <
        // 10,000, so the request is refused.
        if (!isForced) {
            if (configUpdated) {
                error("Config already was updated on this session. Ignore")
            }
            if (SystemClock.elapsedRealtime() - configRepository.lastRequestTime < CONFIG_REQUEST_DELAY) {
                val passedSec = TimeUnit.MILLISECONDS.toSeconds(CONFIG_REQUEST_DELAY)
                error("Config request was send less than ${passedSec}s ago. Ignore")
            }
        }
        // Claims the loading flag atomically; both paths below release it.
        if (!loading.compareAndSet(false, true)) {
            error("Config already loading. Ignore")
        }

        ConfigModule.logger.logInfo { "Requesting config" }
        return runCatching {
            val result = configRepository.requestConfig(configUpdateCallback)
            // configUpdated is set before the signal, which suspends until all subscribers receive
            // it.
            configUpdated = true
            updateChannel.emit(Unit)
            // The response carries no config when nothing changed, so the cached one is used
            val config = if (result is ConfigSaveResult.Success) {
                result.config
            } else {
                configCache.getConfig()
            }
            updateLanviTec(config)
            loading.set(false)
            result.isChanged
        }.getOrElse {
            loading.set(false)
            ConfigModule.logger.logSevere { "Config update failed: ${it.message}" }
            throw it
        }
    }
}
