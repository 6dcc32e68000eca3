/*
 * Keeps ad counters, timestamps, A/B test state and one-shot crash and load-state records in one
 * SharedPreferences file, exposed through the AdStore and ScreenshotSettings interfaces. Plain
 * values go through private property delegates that read the file on every get and write it with
 * an asynchronous apply on every set, so nothing is cached in fields. Structured records are
 * stored as JSON through a lazily built Gson, and most getters for them consume the record: they
 * parse it, then remove the key with a blocking commit, which is why those methods are marked
 * @WorkerThread. Settings migrations run during construction, before the delegated properties
 * declared after the init block exist.
 */
package ads.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import app.compat.SharedPreferencesProvider
import com.lorrafen.ads.settings.adapters.AdControllerLoadStateAdapter
import com.lorrafen.ads.settings.adapters.CrashMemoryDataAdapter
import com.lorrafen.ads.settings.adapters.SafetyInfoAdapterV1
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import crashmemory.CrashMemoryData
import loadstate.LoadState
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ads.core.AdFormat
import crash.CrashData
import crash.CrashDataV2
import preferences.Preference
import preferences.PreferenceRepository
import preferences.PreferenceSerializers
import migration.SettingsMigration
import settings.ScreenshotSettings

class AdSettingsStore(
    context: Context
) : AdStore, ScreenshotSettings {

    private companion object {

        const val LAST_APP_VERSION_KEY = "last_app_version"

        const val BANNER_LOAD_STATE_KEY = "banner_load_state"

        const val INTERSTITIAL_LOAD_STATE_KEY = "inter_load_state"

        const val REWARDED_LOAD_STATE_KEY = "rewarded_load_state"

        private const val CRASH_MEMORY_DATA_KEY = "crash_memory_data"
        private const val CRASH_THREAD_COUNT_KEY = "crash_thread_count"
        private const val SESSION_INTERRUPTED_KEY = "session_interrupted"
        private const val CRASH_DATA_KEY = "crash_data"

        const val IMPRESSION_COUNTER_KEY = "impression_n_counter"
        const val BANNER_IMPRESSIONS_KEY = "banner_impressions"
        const val BANNER_CLICKS_KEY = "banner_clicks"
        const val INTER_IMPRESSIONS_KEY = "interstitial_impressions"
        const val INTER_CLICKS_KEY = "interstitial_clicks"
        const val REWARDED_IMPRESSIONS_KEY = "rewarded_impressions"

        const val INTER_LANVITEC_IMPRESSIONS_KEY = "interstitial_lanvitec_impressions"
        const val INTER_LANVITEC_LAST_IMP_TIMESTAMP_KEY = "last_interstitial_lanvitec_imp_ts"

        // A/B Test Waterfall keys
        private const val KEY_SESSION_TO_SEND = "KEY_SESSION_TO_SEND"
        private const val KEY_CURRENT_GROUP = "KEY_CURRENT_GROUP"
        private const val KEY_DEFAULT_GROUP = ""

        private const val SPENT_TIME_KEY = "spent_time"
        private const val CONSECUTIVE_DAYS_KEY = "consecutive_days"
        private const val NIMPRESSION_VERSION_KEY = "nimpression_version"
        private const val NIMPRESSION_IMPRESSIONS_KEY = "nimpression_impressions"
        private const val NIMPRESSION_LAST_COUNT_SENT_KEY = "nimpression_last_count_sent"
        private const val NIMPRESSION_CONFIG_COUNT_KEY = "nimpression_config_count"
        private const val NIMPRESSION_REVENUE_KEY = "nimpression_revenue"
        private const val INTERSTITIAL_WAS_SHOWN = "interstitial_was_shown"

        private const val BANNER_ADUNIT_SWITCH_IMPRESSIONS_KEY = "banner_adunit_switch_impressions"
        private const val BANNER_ADUNIT_LAST_ACTIVE_TIMESTAMP = "banner_adunit_last_active_timestamp"

        private const val GAME_DATA_LEVEL_ATTEMPT_KEY = "game_data_level_attempt"

        private const val LAST_CRASH_TIMESTAMP_KEY = "last_crash_timestamp"
        private const val LAST_ANR_TIMESTAMP_KEY = "last_anr_timestamp"

        private const val CANARY_BANNER_NEXT_FLOOR = "cf_banner_next_floor"
        private const val CANARY_INTER_NEXT_FLOOR = "cf_inter_next_floor"
        private const val CANARY_REWARDED_NEXT_FLOOR = "cf_rewarded_next_floor"

        /**
         * The when has no else branch, so the build breaks here if AdFormat gains a value with no
         * key; one key per format keeps a saved banner state from overwriting an interstitial or
         * rewarded one.
         */
        fun loadStateKey(formatVideo: AdFormat) = when (formatVideo) {
            AdFormat.BANNER -> BANNER_LOAD_STATE_KEY
            AdFormat.INTERSTITIAL -> INTERSTITIAL_LOAD_STATE_KEY
            AdFormat.REWARDED -> REWARDED_LOAD_STATE_KEY
        }
    }

    private val prefs: SharedPreferences =
        SharedPreferencesProvider.get(context, "com.lorrafen.ads.SETTINGS")

    private val preferenceStore: PreferenceRepository = PreferenceRepository(prefs)

    private val safetyInfoAdapter = SafetyInfoAdapterV1()

    /**
     * Built on the first JSON read or write; CrashData and CrashDataV2 share the same adapter
     * instance.
     */
    val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(CrashData::class.java, safetyInfoAdapter)
            .registerTypeAdapter(CrashDataV2::class.java, safetyInfoAdapter)
            .registerTypeAdapter(CrashMemoryData::class.java, CrashMemoryDataAdapter())
            .registerTypeAdapter(LoadState::class.java, AdControllerLoadStateAdapter())
            .create()
    }

    /**
     * Kotlin initialises members in declaration order, so when migrate() runs, only members
     * declared above this block (prefs, preferenceStore, the adapter, gson) have been set up; the
     * delegated properties below are still unset.
     */
    init {
        listOf(SettingsMigration(context, this))
            .forEach { it.migrate() }
    }

    var bannerImpressionCount by IntPreference(BANNER_IMPRESSIONS_KEY)
    var bannerClickCount by IntPreference(BANNER_CLICKS_KEY)

    /**
     * Every write, even one with an unchanged value, also increments impressionNCounter; for
     * example, setting this count from 4 to 5 moves the counter from 2 to 3.
     */
    var interstitialImpressionCount by IntPreference(INTER_IMPRESSIONS_KEY, {
        impressionNCounter++
    })
    /**
     * Any write here sets impressionNCounter back to 0, so that counter tracks interstitial
     * impression writes made since the last write of this count.
     */
    var interstitialLanviTecImpressionCount by IntPreference(
        INTER_LANVITEC_IMPRESSIONS_KEY,
        {
            //reset
            impressionNCounter = 0
        })
    private var interstitialClickCount by IntPreference(INTER_CLICKS_KEY)

    var rewardedImpressionCount by IntPreference(REWARDED_IMPRESSIONS_KEY)

    var lastInterstitialLanviTecImpression by LongPreference(
        INTER_LANVITEC_LAST_IMP_TIMESTAMP_KEY
    )
    var impressionNCounter by IntPreference(IMPRESSION_COUNTER_KEY)

    /** Until when (wall clock) shown ads are not closed, after a screenshot. */
    var adClosingPausedTill by LongPreference("ad_closing_paused_till")

    var abTestWaterfallSessionToSend by IntPreference(KEY_SESSION_TO_SEND)
    var abTestWaterfallCurrentGroup by CurrentGroupPreference()

    private var spentTimeSeconds by LongPreference(SPENT_TIME_KEY)
    private var consecutiveDaysCount by IntPreference(CONSECUTIVE_DAYS_KEY)
    private var lastAppVersion by StringPreference()
    /**
     * The given initialValue equals IntPreference's default; resetNImpressionVersion is the only
     * place in this class that writes this value, setting it to 2.
     */
    private var nImpressionVersion by IntPreference(NIMPRESSION_VERSION_KEY, initialValue = 0)
    var nImpressionCount by IntPreference(NIMPRESSION_IMPRESSIONS_KEY)
    var nImpressionLastSent by IntPreference(NIMPRESSION_LAST_COUNT_SENT_KEY)
    private var nImpressionConfigCount by IntPreference(NIMPRESSION_CONFIG_COUNT_KEY)

    var bannerAdUnitSwitchImpressions by IntPreference(BANNER_ADUNIT_SWITCH_IMPRESSIONS_KEY)
    var bannerAdUnitLastActiveTimestamp by LongPreference(BANNER_ADUNIT_LAST_ACTIVE_TIMESTAMP)

    private var lastCrashTimestamp by LongPreference(LAST_CRASH_TIMESTAMP_KEY)
    private var lastAnrTimestamp by LongPreference(LAST_ANR_TIMESTAMP_KEY)

    private val bannerNextFloor = PrefsDoubleSetting(prefs, CANARY_BANNER_NEXT_FLOOR)
    private val interstitialNextFloor = PrefsDoubleSetting(prefs, CANARY_INTER_NEXT_FLOOR)
    private val rewardedNextFloor = PrefsDoubleSetting(prefs, CANARY_REWARDED_NEXT_FLOOR)

    var priceCeilingBannerShowCounter by IntPreference("price_ceiling_banner_show_counter")
    var priceCeilingInterstitialShowCounter by IntPreference("price_ceiling_interstitial_show_counter")
    var priceCeilingRewardedShowCounter by IntPreference("price_ceiling_rewarded_show_counter")

    /**
     * Stores a wall-clock time in milliseconds; adClosingPausedTill reads it back unchanged.
     */
    override fun pauseOnScreenTill(timeMillis: Long) {
        adClosingPausedTill = timeMillis
    }

    /**
     * Treats the key as a boolean flag that is false when absent; setToken sets it to true, and
     * nothing in this class sets it back or removes it.
     */
    override fun hasKey(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

    override fun setToken(key: String) {
        prefs.edit {
            putBoolean(key, true)
        }
    }

    /**
     * The retry-delay getter and setter reuse the spent_time key, the same key getSession
     * observes.
     */
    override fun getRetryDelay(): Long = spentTimeSeconds

    override fun setRetryDelay(value: Long) {
        spentTimeSeconds = value
    }

    /**
     * Status is stored under the consecutive-days key, with 0 when nothing has been saved.
     */
    override fun getStatus(): Int = consecutiveDaysCount

    override fun setStatus(value: Int) {
        consecutiveDaysCount = value
    }

    /**
     * Builds an observable over spent_time with a default of 0L; setRetryDelay writes the key it
     * observes.
     */
    override fun getSession() = preferenceStore.preference(SPENT_TIME_KEY, 0L).asObservable()

    @WorkerThread
    override fun setBanner(loadState: LoadState) {
        // The key comes from loadState.type, so saving a second state for the same format replaces
        // the first, and findBanner for that format returns only the latest.
        val key = loadStateKey(loadState.type)
        prefs.edit(commit = true) {
            putString(key, gson.toJson(loadState, LoadState::class.java))
        }
    }

    /**
     * The load-time accessors use the last-crash timestamp key, and the expiry-time accessors use
     * the last-ANR timestamp key.
     */
    override fun getLoadTime(): Long = lastCrashTimestamp

    @WorkerThread
    override fun findBanner(formatVideo: AdFormat): LoadState? {
        val key = loadStateKey(formatVideo)
        return gson.fromJson(prefs.getString(key, null), LoadState::class.java)
            .also {
                prefs.edit(commit = true) {
                    remove(key)
                }
            }
    }

    @WorkerThread
    override fun setRequest(formatVideo: AdFormat) {
        // Discards the saved state for this format without reading it.
        val key = loadStateKey(formatVideo)
        prefs.edit(commit = true) {
            remove(key)
        }
    }

    override fun setLoadTime(value: Long) {
        lastCrashTimestamp = value
    }

    override fun getExpiryTime(): Long = lastAnrTimestamp

    @WorkerThread
    override fun isLoaded(): Boolean {
        return prefs.getBoolean(SESSION_INTERRUPTED_KEY, false)
            .also {
                prefs.edit(commit = true) {
                    remove(SESSION_INTERRUPTED_KEY)
                }
            }
    }

    override fun setExpiryTime(value: Long) {
        lastAnrTimestamp = value
    }

    @WorkerThread
    override fun getSettings(): CrashData? {
        return gson.fromJson(prefs.getString(CRASH_DATA_KEY, null), CrashData::class.java)
            .also { clear() }
    }

    @WorkerThread
    override fun setAd(crashMemoryData: CrashMemoryData) {
        prefs.edit(commit = true) {
            putString(
                CRASH_MEMORY_DATA_KEY,
                gson.toJson(crashMemoryData, CrashMemoryData::class.java)
            )
        }
    }

    @WorkerThread
    override fun getAd(): CrashMemoryData? {
        return gson
            .fromJson(prefs.getString(CRASH_MEMORY_DATA_KEY, null), CrashMemoryData::class.java)
            .also {
                prefs.edit(commit = true) {
                    remove(CRASH_MEMORY_DATA_KEY)
                }
            }
    }

    @WorkerThread
    override fun getRetryCount(): Int {
        return prefs.getInt(CRASH_THREAD_COUNT_KEY, 0)
            .also {
                prefs.edit(commit = true) {
                    remove(CRASH_THREAD_COUNT_KEY)
                }
            }
    }

    @WorkerThread
    override fun setPaused(session_interrupted: Boolean) {
        prefs.edit(commit = true) {
            putBoolean(SESSION_INTERRUPTED_KEY, session_interrupted)
        }
    }

    @WorkerThread
    override fun setRetries(crash_memory_count: Int) {
        prefs.edit(commit = true) {
            putInt(CRASH_THREAD_COUNT_KEY, crash_memory_count)
        }
    }

    @WorkerThread
    override fun clear() {
        prefs.edit(commit = true) {
            remove(CRASH_DATA_KEY)
        }
    }

    @WorkerThread
    override fun setListener(crash_data: CrashDataV2) {
        prefs.edit(commit = true) {
            putString(CRASH_DATA_KEY, gson.toJson(crash_data))
        }
    }

    /**
     * The revenue is stored as a string through DoubleSerializer, with 0.0 when the key is
     * missing.
     */
    fun getNImpressionRevenue() =
        preferenceStore.objectPreference(NIMPRESSION_REVENUE_KEY, 0.0, DoubleSerializer())

    fun isInterstitialWasShown() = preferenceStore.booleanPreference(INTERSTITIAL_WAS_SHOWN)

    fun resetNImpressionVersion() {
        nImpressionVersion = 2
    }

    /**
     * A custom getter, so every access asks preferenceStore for a new Preference over the same
     * key, with -1 as the default.
     */
    val gameDataLevelAttempt: Preference<Int> get() =
        preferenceStore.preference(GAME_DATA_LEVEL_ATTEMPT_KEY, -1)

    /**
     * setValue uses edit() without commit, which applies in the background; SharedPreferences
     * updates its in-memory copy at once, so an immediate getValue already sees the new value.
     * onChange runs after the write is queued.
     */
    private inner class IntPreference(
        private val key: String,
        private val onChange: ((Int) -> Unit)? = null,
        private val initialValue: Int = 0
    ) : ReadWriteProperty<Any, Int> {

        override operator fun getValue(thisRef: Any, property: KProperty<*>): Int =
            prefs.getInt(key, initialValue)

        override operator fun setValue(thisRef: Any, property: KProperty<*>, value: Int) =
            prefs.edit { putInt(key, value) }
                .also { onChange?.invoke(value) }
    }

    /**
     * Same read-on-get, apply-on-set pattern as IntPreference, but with no change callback.
     */
    private inner class LongPreference(
        private val key: String,
        private val initialValue: Long = 0L
    ) : ReadWriteProperty<Any, Long> {

        override operator fun getValue(thisRef: Any, property: KProperty<*>): Long =
            prefs.getLong(key, initialValue)

        override operator fun setValue(thisRef: Any, property: KProperty<*>, value: Long) =
            prefs.edit { putLong(key, value) }
    }


    /**
     * The key is fixed rather than taken from the property, so every property delegated to this
     * class shares LAST_APP_VERSION_KEY. Writing null through putString removes the key, and reads
     * then return null again.
     */
    private inner class StringPreference() : ReadWriteProperty<Any, String?> {
        private val key = LAST_APP_VERSION_KEY
        private val initialValue = null

        override operator fun getValue(thisRef: Any, property: KProperty<*>): String? =
            prefs.getString(key, initialValue)

        override operator fun setValue(thisRef: Any, property: KProperty<*>, value: String?) =
            prefs.edit { putString(key, value) }
    }

    /**
     * getValue falls back to KEY_DEFAULT_GROUP both when the key is absent and when getString
     * returns null, so the property never yields null.
     */
    private inner class CurrentGroupPreference : ReadWriteProperty<Any, String> {
        private val key = KEY_CURRENT_GROUP
        private val initialValue = KEY_DEFAULT_GROUP

        override operator fun getValue(thisRef: Any, property: KProperty<*>): String =
            prefs.getString(key, initialValue) ?: initialValue

        override operator fun setValue(thisRef: Any, property: KProperty<*>, value: String) =
            prefs.edit { putString(key, value) }
    }

    class DoubleSerializer : PreferenceSerializers.Serializer<Double> {
        override fun deserialize(value: String): Double = value.toDouble()
        override fun serialize(value: Double): String = value.toString()
    }
}
