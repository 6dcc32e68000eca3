/*
 * Supplies the coroutine exception handler as an SDKErrorHandler, built from a dispatcher, the
 * alternative flow reader, the diagnostic event sender and the SDK metrics sender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.SDKErrorHandler
import com.unity3d.services.core.request.metrics.SDKMetricsSender

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler

internal class SdkErrorHandlerProvider(
    private val registry: ServicesRegistry
) : () -> CoroutineExceptionHandler {
    /**
     * Callers get it typed as CoroutineExceptionHandler, ready for a coroutine context. Its
     * dispatcher comes from the key named "io_dispatcher", and the other three dependencies are
     * resolved in the order written.
     */
    override operator fun invoke(): CoroutineExceptionHandler {
        return SDKErrorHandler(
            defaultDispatcher = registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)),
            alternativeFlowReader = registry.resolveService(ServiceKey("", AlternativeFlowReader::class)),
            sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
            sdkMetricsSender = registry.resolveService(ServiceKey("", SDKMetricsSender::class))
        )
    }
}
