/*
 * Keeps GDPR consent data in shared preferences. The consent status goes through
 * BaseStatusSettings with an integer serializer, and IAB entries such as IABTCF_TCString are read
 * and written under their raw key names. The app's own entries (id sets, partner maps, vendor list
 * fields) go through preferenceFactory with built keys or Gson. Besides per-key Preference
 * handles, it offers bulk writes, removal of IAB keys outside an allow-list and string reads that
 * fall back to an empty string.
 */
package app.consent

import adspartner.AdsPartnerListInfo
import adspartners.AdsPartnerListSettings
import app.consent3.ConsentPreferenceFactory
import app.logging2.DebugLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import consentdata.ConsentIdSet
import consentdata.ConsentIdSetSerializer
import preferences.Preference
import preferences.PreferenceRepository
import preferences.PreferenceSerializers
import settings.BaseStatusSettings
import vendorlist.VendorListSettings

public class GdprConsentSettingsImpl(
    preferences: ConsentPreferenceFactory,
    val prefs: PreferenceRepository,
    val gson: Gson
) : BaseStatusSettings<ConsentStatus>(preferences, ConsentStatus.UNKNOWN, object : PreferenceSerializers.Serializer<ConsentStatus> {
        /**
         * The stored text is parsed as an integer and matched by value: "3" gives PARTIAL, while
         * "abc" (not a number) and "0" (no matching entry) both give UNKNOWN.
         */
        public override fun deserialize(value: String): ConsentStatus {
            return value.toIntOrNull().let { num -> ConsentStatus.values().find { it.value == num } } ?: ConsentStatus.UNKNOWN
        }

        public override fun serialize(data: ConsentStatus): String {
            // The enum's value is written, not its name, so ACCEPTED is stored as "1".
            return data.value.toString()
        }
    }), GdprSettings, VendorListSettings, AdsPartnerListSettings {

    // tcString and gdprApplies use the IAB key names directly on prefs, without buildKey.
    private val tcString: Preference<String> = prefs.stringPreference("IABTCF_TCString")

    private val gdprApplies: Preference<Int> = prefs.intPreference("IABTCF_gdprApplies")

    public override fun getTcString(): Preference<String> {
        return tcString
    }

    public override fun getGdprApplies(): Preference<Int> {
        return gdprApplies
    }

    public override fun getVendorListSpecification(): Preference<Int> {
        return preferenceFactory.createPreference(2, "vendorListSpecification")
    }

    public override fun getVendorListStateInfoSpecification(): Preference<Int> {
        return preferenceFactory.createPreference(2, "vendorListStateInfoSpecification")
    }

    public override fun getIabPartnerConsent(): Preference<Map<String, Boolean>> {
        // The anonymous TypeToken keeps the Map<String, Boolean> type argument that Gson needs to
        // read the JSON back as that type.
        val typeToken = object : TypeToken<Map<String, Boolean>>() {}
        return gsonPreference("iabPartnerConsent", gson, typeToken)
    }

    public override fun getBoolPartnerConsent(): Preference<Map<String, Boolean>> {
        val typeToken = object : TypeToken<Map<String, Boolean>>() {}
        return gsonPreference("boolPartnerConsent", gson, typeToken)
    }

    public override fun getPurposes(): Preference<ConsentIdSet> {
        // The id set preferences are looked up through preferenceFactory on every call, keyed by
        // buildKey, with ConsentIdSet() as the default.
        return preferenceFactory.repository.objectPreference(preferenceFactory.buildKey("purposes"), ConsentIdSet(), ConsentIdSetSerializer())
    }

    public override fun getVendors(): Preference<ConsentIdSet> {
        return preferenceFactory.repository.objectPreference(preferenceFactory.buildKey("vendors"), ConsentIdSet(), ConsentIdSetSerializer())
    }

    public override fun getLegIntPurposes(): Preference<ConsentIdSet> {
        return preferenceFactory.repository.objectPreference(preferenceFactory.buildKey("legIntPurposes"), ConsentIdSet(), ConsentIdSetSerializer())
    }

    public override fun getLegIntVendors(): Preference<ConsentIdSet> {
        return preferenceFactory.repository.objectPreference(preferenceFactory.buildKey("legIntVendors"), ConsentIdSet(), ConsentIdSetSerializer())
    }

    public override fun getAdsPartnerList(): Preference<List<AdsPartnerListInfo>> {
        return gsonPreference("adsPartnerList", gson, object : TypeToken<List<AdsPartnerListInfo>>() {})
    }

    public override fun getAdsPartnerListVersion(): Preference<Int> {
        return preferenceFactory.repository.intPreference(preferenceFactory.buildKey("adsPartnerListVersion"))
    }

    public override fun getVendorListStateInfoVersion(): Preference<Int> {
        return preferenceFactory.createPreference(-1, "vendorListStateInfoVersion")
    }

    public override fun getVendorListLanguage(): Preference<String> {
        return preferenceFactory.repository.stringPreference(preferenceFactory.buildKey("vendorListLanguage"))
    }

    public override fun getVendorListRequestedLanguage(): Preference<String> {
        return preferenceFactory.repository.stringPreference(preferenceFactory.buildKey("vendorListRequestedLanguage"))
    }

    public override fun getVendorListVersion(): Preference<Int> {
        return preferenceFactory.createPreference(-1, "vendorListVersion")
    }

    public override fun getVendorsCount(): Preference<Int> {
        return preferenceFactory.repository.intPreference(preferenceFactory.buildKey("vendorsCount"))
    }

    // The value comes before the key, the reverse of setPreference; the write uses the raw key,
    // without buildKey.
    public override fun setIntPreference(value: Int, key: String) {
        prefs.intPreference(key).set(value)
    }

    public override fun setPreference(key: String, value: String) {
        prefs.stringPreference(key).set(value)
    }

    public override fun getGppString(): String {
        return readString("IABGPP_HDR_GppString")
    }

    public override fun getGppSid(): String {
        return readString("IABGPP_GppSID")
    }

    public override fun clearUsPrivacyString() {
        // Only IABUSPrivacy_String is removed; apply writes it asynchronously.
        prefs.sharedPreferences.edit().run {
            val prefKey = "IABUSPrivacy_String"
            remove(prefKey).apply()
        }
    }

    // Each entry with a non-blank key is written by its runtime type into one editor, and the
    // editor is committed once, synchronously, at the end. A Double is narrowed to Float, and
    // other types are stored with toString; for example, {"a" to 2.5, "" to 1, "b" to listOf(1)}
    // stores a as 2.5f, skips the blank key and stores b as "[1]".
    public override fun putPreferences(params: Map<String, Any>) {
        val editor = prefs.sharedPreferences.edit()
        for (entry in params.entries) {
            val key = entry.key
            val value = entry.value
            if (!key.isBlank()) {
                val result: Result<*> = runCatching {
                    when (value) {
                        is String -> editor.putString(key, value)
                        is Long -> editor.putLong(key, value)
                        is Int -> editor.putInt(key, value)
                        is Boolean -> editor.putBoolean(key, value)
                        is Float -> editor.putFloat(key, value)
                        is Double -> editor.putFloat(key, value.toFloat())
                        else -> editor.putString(key, value.toString())
                    }
                }

                // A failing entry is logged and skipped, and the loop goes on with the rest.
                result.exceptionOrNull()?.let { exception ->
                    DebugLog.logException(Exception("AAM-5131").initCause(exception))
                }
            }
        }
        editor.commit()
    }

    public override fun putStringPreference(
        key: String,
        value: String
    ) {
        // A blank key is ignored; the value is trimmed before storing, the key is not.
        if (key.isBlank()) {
            return
        }
        prefs.stringPreference(key).set(value.trim())
    }

    // Every IABGPP_ or IABTCF_ key not in actualKeys is removed, matched case-sensitively, and all
    // other keys are left alone. For example, with IABTCF_TCString, IABTCF_gdprApplies and theme
    // stored and actualKeys [IABTCF_gdprApplies], only IABTCF_TCString is removed.
    public override fun removePreferencesExcept(actualKeys: List<String>?) {
        val actualEditor = prefs.sharedPreferences.all
        val iabPrefs = LinkedHashMap<String, Any?>()
        for (entry in actualEditor.entries) {
            val key = entry.key
            if (key.startsWith("IABGPP_", false) || key.startsWith("IABTCF_", false)) {
                iabPrefs[entry.key] = entry.value
            }
        }

        val iabKeys = ArrayList<String>(iabPrefs.size)
        for (entry in iabPrefs.entries) {
            iabKeys.add(entry.key)
        }

        val result = ArrayList<String>()
        for (obj in iabKeys) {
            // actualKeys is dereferenced only when an IAB key exists, so a null list throws in
            // that case and passes when there is none.
            if (!actualKeys!!.contains(obj)) {
                result.add(obj)
            }
        }

        prefs.sharedPreferences.edit().run {
            for (key in result) {
                remove(key)
            }

            // apply schedules the removal asynchronously, unlike the commit in putPreferences.
            this.apply()
        }
    }

    // The key is trimmed, and an empty string is returned when the lookup or the cast to String
    // throws.
    fun readString(key: String): String {
        return runCatching {
            prefs.stringPreference(key.trim()).get() as String
        }.getOrElse {
            ""
        }
    }
}
