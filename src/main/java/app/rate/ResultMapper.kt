/*
 * Maps a single value to a result in one of six ways picked by kind, casting receiver to the
 * object each way needs. The six are showing the rate dialog, building an upload request, wrapping
 * a batch send, switching event registration on or off, resuming a coroutine, and rewrapping a
 * socket timeout error. As a one-argument Lambda, it can be passed where Kotlin function types are
 * taken.
 */
package app.rate

import adapters.ConsumerAdapter
import analytics.ets.BatchSendTask
import analytics.ets.CleanupTask
import analytics.ets.EventBatchController
import analytics.ets.EventMapperFunction
import analytics.ets.EventRegistrar
import app.consent.ActionDispatchFunction
import callbacks.EmptyCallbacks
import com.applovin.impl.sdk.ad.f
import completables.ActionRunner
import completables.PeekingRunner
import completables.SafeRunner
import errors.SocketTimeoutError
import events.EventUploader
import id.EventPayload
import request.RequestData
import schedulers.SchedulerFactory
import setup.SetupRunnable
import single.CallableSingle
import streams.MappedStream
import timeout.TimeoutPlugin
import java.net.SocketTimeoutException
import java.util.logging.Level
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda

class ResultMapper(
    private val receiver: Any,
    private val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(invoke: Any?): Any? {
        when (kind) {
            0 -> {
                // The value is only cast, so a non-Long throws ClassCastException;
                // showRateDialog's Boolean is dropped and Unit returned.
                val consentConfig = invoke as Long
                (receiver as RateManager).showRateDialog()
                return Unit
            }

            1 -> {
                val payload = invoke as EventPayload
                val uploader = receiver as EventUploader
                // The request is keyed by the uploader's identifier, which must hold a String.
                return uploader.requestBuilder.build(uploader.settings.identifier().get() as String, payload)
            }

            2 -> {
                val batchController = receiver as EventBatchController
                // The input is ignored; each call builds a fresh single around a new
                // BatchSendTask.
                return CallableSingle(BatchSendTask(batchController))
            }

            3 -> {
                val enabled = invoke as Boolean
                val registrar = receiver as EventRegistrar
                // Disabling first drops the live subscription, then deletes stored events on the
                // background scheduler. SetupRunnable runs after the delete completes, and errors
                // go to ActionDispatchFunction instead of being thrown.
                if (enabled) {
                    if (registrar.log.enabled) {
                        registrar.log.logger.log(Level.INFO, "[REG] Start registering events")
                    }
                    val mapper = f(EventMapperFunction(registrar, 0), 10)
                    val subscription = MappedStream(registrar.events, mapper).start()
                    registrar.subscription.replace(subscription)
                    registrar.stateListener.invoke(true)
                } else {
                    if (registrar.log.enabled) {
                        registrar.log.logger.log(Level.INFO, "[REG] Stop registering events, deleting events from db")
                    }
                    registrar.subscription.replace(null)
                    val cleanup = ActionRunner(CleanupTask(registrar))
                        .runOn(SchedulerFactory.background)
                        .afterComplete(SetupRunnable(registrar, 1))
                    val onError = ConsumerAdapter(ActionDispatchFunction(registrar, 3), 1)
                    SafeRunner(PeekingRunner(cleanup, onError, EmptyCallbacks.NO_ACTION)).start()
                }
                return Unit
            }

            4 -> {
                // The continuation resumes with success whatever the value is, null or a
                // Throwable.
                val error = invoke as Throwable?
                return (receiver as Continuation<Unit>).resumeWith(Result.success(Unit))
            }

            else -> {
                var error = invoke as Throwable?
                // Walks down to the root cause of the error.
                var cause: Throwable? = null
                if (error != null) {
                    cause = error
                    // Follows cause links to the innermost one, so for an IOException caused by a
                    // SocketTimeoutException, cause ends as the SocketTimeoutException.
                    while (cause?.cause != null) {
                        cause = cause?.cause
                    }
                }
                if (cause is SocketTimeoutException) {
                    val request = receiver as RequestData
                    val configuration = request.timeoutCapability() as TimeoutPlugin.Configuration?
                    val socketTimeout: Any = configuration?.socketTimeoutMillis ?: "unknown"
                    // The original error is kept as the cause. With socketTimeoutMillis 5000 the
                    // message reads socket_timeout=5000] ms, and without a timeout configuration
                    // it shows unknown.
                    error = SocketTimeoutError(
                        "Socket timeout has expired [url=" + request.url + ", socket_timeout=" + socketTimeout + "] ms",
                        error
                    )
                }
                // Other errors, and null, come back unchanged.
                return error
            }
        }
    }
}
