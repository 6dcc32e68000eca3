package identification

import android.content.Context
import app.compat.getPreferences
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import singleton.SingletonHolder

/**
 * The identifiers of this installation: the advertising id from Play services, the app id and
 * the installation id (both made once and stored), and the EUID that the game sets.
 */
class Identification private constructor(context: Context) {

    private val preferences = context.getPreferences(PREFERENCES)

    val euidManager = EuidHolder(context)

    val installationIdManager = InstallationIdManager(KEY_INSTALLATION_ID)

    private val appIdManager = InstallationIdManager(KEY_EASY_APP_ID)

    /** Read once on the io scheduler, then kept. */
    val googleAdId: Single<String> = Single
        .fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context).id }
        .subscribeOn(Schedulers.io())
        .cache()

    /** Whether the user limits ad tracking, read afresh on the io scheduler. */
    val limitAdTracking: Single<Boolean> = Single
        .fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled }
        .subscribeOn(Schedulers.io())

    fun getEasyAppId(): String = appIdManager.getInstallationId()

    fun setEuid(euid: String) {
        euidManager.euid.set(euid)
    }

    /** An id made at its first read and stored under [key]. */
    inner class InstallationIdManager(private val key: String) {
        @Synchronized
        fun getInstallationId(): String = preferences.getString(key, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(key, it).apply() }
    }

    companion object : SingletonHolder<Identification, Context>(::Identification) {
        const val PREFERENCES = "com.lorrafen.identification.IDENTIFICATION_SETTINGS"
        private const val KEY_INSTALLATION_ID = "INSTALLATION_ID"
        private const val KEY_EASY_APP_ID = "EASY_APP_ID"
    }
}
