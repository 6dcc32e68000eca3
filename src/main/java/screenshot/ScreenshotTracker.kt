/*
 * Follows the app state flow inside AdsScope. On 101 it subscribes to ScreenshotSource, and each
 * new screenshot URI pushes ScreenshotSettings' pause-on-screen deadline to five seconds from now.
 * On 100 it disposes that subscription. An error in the flow disposes the subscription and logs a
 * warning, and the collection then stops. Only the most recent subscription is kept in the
 * subscription field.
 */
package screenshot

import analytics.AnalyticsLogger
import android.content.ContentResolver
import common.AppStateSource
import coroutines.AdsScope
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import settings.ScreenshotSettings
import java.util.logging.Level

/**
 * Registers a screenshot observer when the app state flow emits 101
 * and unregisters it when it emits 100.
 */
internal class ScreenshotTracker(
    provider: AppStateSource,
    resolver: ContentResolver,
    private val settings: ScreenshotSettings,
) {

    private val source = ScreenshotSource(resolver)
    private var subscription: Disposable? = null

    init {
        provider.asFlow(true)
            .onEach { launch ->
                when (launch) {
                    100 -> unregister()
                    101 -> {
                        // distinctUntilChanged drops a URI that equals the one just before it, so
                        // repeated change reports for the same image extend the pause only once.
                        // The delay is measured from each accepted URI, for example a callback at
                        // time t sets the deadline to t + 5000 ms.
                        subscription = Observable.create(source).distinctUntilChanged()
                            .subscribe(
                                { uri ->
                                    settings.pauseOnScreenTill(System.currentTimeMillis() + 5000)
                                    if (AnalyticsLogger.isEnabled) {
                                        AnalyticsLogger.logger.log(Level.FINE, "Screenshot inserted $uri. Disable ad closing")
                                    }
                                },
                                Functions.ERROR_CONSUMER,
                                Functions.EMPTY_ACTION,
                            )
                        if (AnalyticsLogger.isEnabled) {
                            AnalyticsLogger.logger.log(Level.FINE, "Screenshots observer registered")
                        }
                    }
                }

            }
            .catch { error ->
                unregister()
                if (AnalyticsLogger.isEnabled) {
                    AnalyticsLogger.logger.log(Level.WARNING, "Error on Screenshot observer", error)
                }
            }
            .launchIn(AdsScope.scope)
    }

    /**
     * Disposing runs the action registered by ScreenshotSource, which unregisters the content
     * observer. If nothing has been registered yet, only the log line is written.
     */
    private fun unregister() {
        subscription?.let { it.dispose() }
        if (AnalyticsLogger.isEnabled) {
            AnalyticsLogger.logger.log(Level.FINE, "Screenshots observer unregistered")
        }
    }
}
