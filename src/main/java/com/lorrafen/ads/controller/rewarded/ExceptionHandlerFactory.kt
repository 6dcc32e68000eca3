/*
 * Each invocation returns a new LoggingExceptionHandler keyed by CoroutineExceptionHandler.Key,
 * for use as a context factory.
 */
package com.lorrafen.ads.controller.rewarded

import coroutines.LoggingExceptionHandler
import kotlinx.coroutines.CoroutineExceptionHandler

internal object ExceptionHandlerFactory : () -> CoroutineExceptionHandler {

    override fun invoke(): CoroutineExceptionHandler =
        LoggingExceptionHandler(CoroutineExceptionHandler.Key)
}
