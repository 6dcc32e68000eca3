/*
 * Assembles the AndroidGetWebViewContainerUseCase from the Context, the AndroidWebViewClient, the
 * error diagnostics sender and two coroutine dispatchers, all taken from the ServicesRegistry. A
 * new use case is built per invoke.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1159(private val registry: ServicesRegistry) :
    Lambda<AndroidGetWebViewContainerUseCase>(0), Function0<AndroidGetWebViewContainerUseCase> {
    override fun invoke(): AndroidGetWebViewContainerUseCase {
        // The two dispatchers share the CoroutineDispatcher type and differ only in their instance
        // ids, main_dispatcher and default_dispatcher. Swapping those ids would quietly hand each
        // parameter the other dispatcher, because both casts would still succeed.
        return AndroidGetWebViewContainerUseCase(
            context =registry.resolveService(ServiceKey(instanceId = "", type = Context::class)) as Context,
            webViewClient =registry.resolveService(ServiceKey(instanceId = "", type = AndroidWebViewClient::class)) as AndroidWebViewClient,
            sendWebViewClientError =registry.resolveService(ServiceKey(instanceId = "", type = SendWebViewClientErrorDiagnostics::class)) as SendWebViewClientErrorDiagnostics,
            mainDispatcher =registry.resolveService(serviceKey = ServiceKey(instanceId = "main_dispatcher", type = CoroutineDispatcher::class)) as CoroutineDispatcher,
            defaultDispatcher =registry.resolveService(serviceKey = ServiceKey(instanceId = "default_dispatcher", type = CoroutineDispatcher::class)) as CoroutineDispatcher,
        )
    }
}
