package screenshot

import analytics.AnalyticsLogger
import android.content.ContentResolver
import common.AppStateSource
import coroutines.AdsScope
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
    private var subscription: ps.i_2? = null

    init {
        // Only 100 and 101 are acted on; any other value is ignored.
        provider.asFlow(true)
            .onEach { launch ->
                when (launch) {
                    100 -> unregister()
                    101 -> {
                        // Each matching image pauses until 5000 ms from now, e.g. an insert at
                        // t=1000 ms pauses until t=6000 ms.
                        subscription = hs.i_2.h(source).j()
                            .s(
                                { uri ->
                                    settings.pauseOnScreenTill(System.currentTimeMillis() + 5000)
                                    if (AnalyticsLogger.isEnabled) {
                                        AnalyticsLogger.logger.log(Level.FINE, "Screenshot inserted $uri. Disable ad closing")
                                    }
                                },
                                ns.a_2.e,
                                ns.a_2.c,
                            )
                        if (AnalyticsLogger.isEnabled) {
                            AnalyticsLogger.logger.log(Level.FINE, "Screenshots observer registered")
                        }
                    }
                }

            }
            .catch { error ->
                unregister()
                // An upstream error unregisters first; collection then ends, because catch does
                // not restart the flow.
                if (AnalyticsLogger.isEnabled) {
                    AnalyticsLogger.logger.log(Level.WARNING, "Error on Screenshot observer", error)
                }
            }
            .launchIn(AdsScope.scope)
    }

    private fun unregister() {
        // Before any 101 this only logs, since a null subscription is skipped; the field keeps its
        // value afterwards.
        subscription?.let { ms.c.a(it) }
        if (AnalyticsLogger.isEnabled) {
            AnalyticsLogger.logger.log(Level.FINE, "Screenshots observer unregistered")
        }
    }
}
