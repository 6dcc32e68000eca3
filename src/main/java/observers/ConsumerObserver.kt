/*
 * Bridges an Rx Completable to an action: completion runs it, and an error is only logged.
 */
package observers

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import logs.LoggerHolder
import java.util.logging.Level

/** Runs [action] when the observed source completes; an error is logged. */
class ConsumerObserver(private val action: functions.ActionRunnable) : CompletableObserver {

    override fun onSubscribe(d: Disposable) = Unit

    override fun onComplete() {
        action.run()
    }

    override fun onError(e: Throwable) {
        // On error the action never runs, and the error is not rethrown.
        if (LoggerHolder.log.isEnabled) LoggerHolder.log.logger.log(Level.WARNING, "Not run: $action", e)
    }
}
