/*
 * Base ad task holding one RxJava Disposable, disposed on disable.
 */
package interstitial

import app.ads.statefix.AdStateFix
import lifecycle.ActivityTracker as ContextProvider
import logging.Logger2
import io.reactivex.disposables.Disposable

internal abstract class DisposableAdTask(contextProvider: ContextProvider, log: Logger2) : AdStateFix(contextProvider, log) {

    var disposable: Disposable? = null

    override fun disable() {
        disposable?.let { it.dispose() }
        // Cleared before super.disable, so a repeated disable finds nothing left to dispose.
        disposable = null
        super.disable()
    }
}
