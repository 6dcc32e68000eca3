package identification

import android.content.Context
import app.compat.getPreferences
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.installations.FirebaseInstallations
import coroutines.CoroutineScopes
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.await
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
    private val adInfo: Single<AdvertisingIdClient.Info> = Single
        .fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context) }
        .subscribeOn(Schedulers.io())
        .cache()

    /** Whether the user limits ad tracking, read afresh on the io scheduler. */
    val limitAdTracking: Single<Boolean> = Single
        .fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled }
        .subscribeOn(Schedulers.io())

    val googleAdId: Single<String> = adInfo.map { it.id }

    /** Done when the advertising id is read. */
    private val identification: Deferred<String> by lazy { CoroutineScopes.ioScope.async { googleAdId.await() } }

    fun adInfo(): Single<AdvertisingIdClient.Info> = adInfo

    fun advertisingId(): Maybe<String> = googleAdId.toMaybe()

    /** The Firebase installation id. */
    fun firebaseId(): Single<String> = Single.create { emitter ->
        FirebaseInstallations.getInstance().id
            .addOnSuccessListener { emitter.onSuccess(it) }
            .addOnFailureListener { emitter.onError(it) }
    }

    /** Adjust's id of this device; none until Adjust has one. */
    fun adjustId(): Maybe<String> = Maybe.create { emitter ->
        Adjust.getAdid { if (it != null) emitter.onSuccess(it) else emitter.onComplete() }
    }

    /** Starts reading the identifiers. */
    fun init() {
        identification.start()
    }

    fun identify(): Deferred<String> = identification

    /** The user's id in the game: the EUID it sets. */
    fun userId(): String = euidManager.getEuid()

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
