/*
 * Makes the splash consent screen also wait for ads initialization. onCreate registers a flag
 * named adsInitFlow in the inherited conditions and, if registration succeeds, passes the flag's
 * changes to onConditionChanged. The flag turns true when the ads manager's init signal completes.
 * That subscription lives in a disposable container, which onDestroy clears before the parent's
 * teardown.
 */
package com.lorrafen.ads.consent

import android.os.Bundle
import ads.core.AdsManager
import com.lorrafen.consent2.ui.splash.SplashConsentActivity
import consentlog.ConsentLog
import consent.flow.PendingFlow as ObservableBoolean
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import io.reactivex.internal.observers.CallbackCompletableObserver as TaskObserver
import java.util.logging.Level

internal abstract class AdsSplashConsentActivity : SplashConsentActivity() {

    private val disposables = DisposableBag()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val adsInitFlow = ObservableBoolean("adsInitFlow")
        // When add returns false, a warning is logged and onChanged is left unset, so the flag
        // being set later does not call onConditionChanged.
        if (!conditions.add(adsInitFlow)) {
            val log = ConsentLog
            val level = Level.WARNING
            if (log.isEnabled) {
                log.logger.log(level, "[SplashConsentActivity] ObservableBoolean already registered")
            }
        } else {
            adsInitFlow.onChanged = { onConditionChanged() }
        }

        // the flag is raised once the ads SDK reports its initialization
        val observer = TaskObserver { adsInitFlow.set(true) }
        AdsManager.getInstance().getInitSignal().subscribe(observer)
        disposables.add(observer)
    }

    final override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /** Told by the consent flow once it has completed. */
    fun onConsentFlowCompleted() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[AdsSplashConsentActivity] consent flow completed")
        }
    }

}
