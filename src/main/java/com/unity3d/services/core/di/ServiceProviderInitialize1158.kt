/*
 * Wires an AndroidWebViewClient with two asset-loader providers and GetCachedAsset, all resolved
 * from the ServicesRegistry. Each invoke returns a new client.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.core.domain.GetCachedAsset
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ServiceProviderInitialize1158(private val registry: ServicesRegistry) :
    Lambda<AndroidWebViewClient>(0), Function0<AndroidWebViewClient> {
    override fun invoke(): AndroidWebViewClient {
        // The GetWebViewCacheAssetLoader and GetAdAssetLoader objects are passed in themselves,
        // not loaders produced from them. The three lookups run in the order written, and any
        // mismatched type makes its cast throw.
        return AndroidWebViewClient(
            webViewCacheAssetLoader =registry.resolveService(ServiceKey(instanceId = "", type = GetWebViewCacheAssetLoader::class)) as GetWebViewCacheAssetLoader,
            adAssetLoader =registry.resolveService(ServiceKey(instanceId = "", type = GetAdAssetLoader::class)) as GetAdAssetLoader,
            getCachedAsset =registry.resolveService(ServiceKey(instanceId = "", type = GetCachedAsset::class)) as GetCachedAsset,
        )
    }
}
