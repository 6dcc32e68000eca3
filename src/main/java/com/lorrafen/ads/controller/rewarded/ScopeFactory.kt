/*
 * Each call builds a fresh SupervisorJob on the main dispatcher, plus the handler held in the
 * RewardedImpl's exceptionHandler.
 */
package com.lorrafen.ads.controller.rewarded

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

internal class ScopeFactory(private val impl: RewardedImpl) : () -> CoroutineContext {

    override fun invoke(): CoroutineContext = (SupervisorJob() + Dispatchers.Main)
        .plus(impl.exceptionHandler.value)
}
