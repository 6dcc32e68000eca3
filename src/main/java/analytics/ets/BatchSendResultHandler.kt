/*
 * Dispatches one callback on `kind`, with a different `target` cast for each kind. For kind 0 it
 * takes the code produced by a batch send, always clears the controller's sending flag, and
 * decides whether to call `EventBatchController.start` again. Kind 1 writes the current time to an
 * `AdCounter`, and kind 2 disposes a handle. Any other kind builds a `RequestContext` from the SDK
 * context's client, device info and events URL. It then returns it as an unsubscribed `Single`
 * scheduled on the io scheduler.
 */
package analytics.ets

import ads.core.AdCounter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.logging.Level
import kotlinx.coroutines.DisposableHandle
import app.core.RequestContext
import app.core.SdkContext

// kind 0 handles a batch send result code, 1 stores the current time,
// 2 disposes a handle, any other value starts a request.
class BatchSendResultHandler(val target: Any, val kind: Int) : (Any?) -> Any {
    /**
     * Fixes kind 1, so invoking this handler only stamps the counter with the current time.
     */
    constructor(counter: AdCounter) : this(
        target = counter,
        kind = 1
    )

    /**
     * The argument's expected type depends on kind: `Int?` for 0 and 1, `Throwable?` for 2,
     * `Boolean` otherwise; a mismatch throws `ClassCastException` at the cast.
     */
    override fun invoke(networkResult: Any?): Any = when (kind) {
        0 -> {
            val result = networkResult as Int?
            val controller = target as EventBatchController
            // Cleared before the code is examined, so it is reset for every outcome, including
            // null or unlisted codes.
            controller.isSending.set(false)
            val registerLogger = controller.logger
            // Only code 0, code 5 when not paused, and code 4 when the server is available restart
            // the loop. Null, -1 and unlisted codes fall through without logging or restarting.
            when (result) {
                0 -> {
                    if (registerLogger.isLoggable) {
                        registerLogger.delegate.log(Level.INFO, "[BATCH] Batch sent successfully, start next iteration")
                    }
                    EventBatchController.start(controller)
                }
                5 -> {
                    if (registerLogger.isLoggable) {
                        registerLogger.delegate.log(Level.INFO, "[BATCH] Batch send is skipped, no more events to send")
                    }
                    // A pause requested meanwhile stops the loop even though the queue was
                    // drained.
                    if (!controller.isPaused.get()) {
                        EventBatchController.start(controller)
                    }
                }

                2 -> {
                    if (registerLogger.isLoggable) {
                        registerLogger.delegate.log(Level.INFO, "[BATCH] Batch send is skipped, connection not available")
                    }
                }

                4 -> {
                    // A server error restarts at once only if availability has already recovered;
                    // otherwise nothing restarts here.
                    if (controller.serverAvailability.isAvailable()) {
                        if (registerLogger.isLoggable) {
                            registerLogger.delegate.log(
                                Level.INFO,
                                "[BATCH] Error on batch send, server error, but server already available, start next iteration"
                            )
                        }
                        EventBatchController.start(controller)
                    } else {
                        if (registerLogger.isLoggable) {
                            registerLogger.delegate.log(Level.INFO, "[BATCH] Error on batch send, server error, waiting")
                        }
                    }
                }

                1 -> {
                    if (registerLogger.isLoggable) {
                        registerLogger.delegate.log(Level.SEVERE, "[BATCH] Batch send is skipped, AdId is missing, waiting")
                    }
                }

                6 -> {
                    if (registerLogger.isLoggable) {
                        registerLogger.delegate.log(Level.WARNING, "[BATCH] Batch send is skipped, disabled")
                    }
                }
            }
            Unit
        }
        1 -> {
            // The cast only checks the type; the value itself is not used.
            networkResult as Int?
            val current = System.currentTimeMillis()
            val adCounter = target as AdCounter
            adCounter.lastTimestamp = current
            Unit
        }
        2 -> {
            networkResult as Throwable?
            val disposableRef = target as DisposableHandle
            disposableRef.dispose()
            Unit
        }
        else -> {
            // Type check only; the boolean is not read.
            networkResult as Boolean
            val ctxProp = target as SdkContext
            val sdkReqContext = RequestContext(
                client = ctxProp.client,
                deviceInfo = ctxProp.deviceInfo, url = ctxProp.sdkParams.serverEventsUrl
            )
            // `subscribeOn` makes the callable run on an io thread once a caller subscribes;
            // nothing runs until then.
            Single.fromCallable(sdkReqContext)
                .subscribeOn(Schedulers.io())
        }
    }
}
