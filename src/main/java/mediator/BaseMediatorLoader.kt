package mediator

import ads.core.Price
import bridge.ActivityProvider
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPrivacySettings
import impression.ImpressionId
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import lifecycle.ApplicationTracker
import mediation.LoadParams
import mediation.MediatorResult

/**
 * One load through the mediator: [load] starts it, the result is the first [notify]ed one, [reset]
 * ends it (destroying the ad held when asked).
 */
abstract class BaseMediatorLoader<T : Any, P : LoadParams>(private val applicationTracker: ApplicationTracker) {

    private val result = CompletableDeferred<MediatorResult>()

    private val started = AtomicBoolean(false)

    /** The mediator's last error, for the failure's message. */
    var loadError: MaxError? = null

    abstract suspend fun load(params: P, impressionId: ImpressionId)

    abstract fun reset(destroy: Boolean): MediatorResult

    /** Returns true when [result] is the load's result (the first one given). */
    fun notify(result: MediatorResult): Boolean = this.result.complete(result)

    /** The result, once there is one. */
    fun result(): MediatorResult = result.getCompleted()

    suspend fun await(): MediatorResult = result.await()

    fun isBusy(): Boolean = started.get() && !result.isCompleted

    fun prepare() {
        started.set(true)
    }

    fun failReason(): String = loadError?.message ?: "No fill"

    /** Loads go out while the app is in the foreground. */
    suspend fun awaitInit() {
        prepare()
        applicationTracker.stateChanges(false).first { it == ApplicationTracker.FOREGROUND }
    }

    /** Ends the load with a timeout failure unless a result comes within [timeout] ms. */
    suspend fun startTimeout(isExtendedTimeout: Boolean, timeout: Long) {
        if (!isExtendedTimeout) return
        if (withTimeoutOrNull(timeout) { result.await() } == null) {
            notify(MediatorResult.Failure("Timeout", null))
        }
    }

    /** Hands the user's consent to the mediator's SDK before the request. */
    fun updateConsent(consent: Boolean?, doNotSell: Boolean?) {
        if (consent == null && doNotSell == null) return
        val context = ActivityProvider.currentActivity() ?: return
        consent?.let { AppLovinPrivacySettings.setHasUserConsent(it, context) }
        doNotSell?.let { AppLovinPrivacySettings.setDoNotSell(it, context) }
    }

    protected fun price(result: MediatorResult): Price? = (result as? MediatorResult.Success)?.price
}
