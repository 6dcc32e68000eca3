package interstitial

import app.ads.statefix.AdStateFix
import context.ContextProvider
import logging.Logger2
import ps.i_2

internal abstract class DisposableAdTask(contextProvider: ContextProvider, log: Logger2) : AdStateFix(contextProvider, log) {

    var disposable: i_2? = null

    /**
     * Nulls disposable before super.disable, so a repeated call skips it.
     */
    override fun disable() {
        disposable?.let { ms.c.a(it) }
        disposable = null
        super.disable()
    }
}
