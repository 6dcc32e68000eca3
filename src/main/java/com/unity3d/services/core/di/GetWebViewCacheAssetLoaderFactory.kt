/*
 * Works like the GetAdAssetLoader factory, but for the WebView cache: it passes the registered
 * Context to provideGetWebViewCacheAssetLoader and returns whatever GetWebViewCacheAssetLoader
 * that function builds.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.adplayer.provideGetWebViewCacheAssetLoader

// factory creating instances of GetWebViewCacheAssetLoader
internal class GetWebViewCacheAssetLoaderFactory(private val registry: ServicesRegistry) : () -> GetWebViewCacheAssetLoader {
    override fun invoke(): GetWebViewCacheAssetLoader {
        return provideGetWebViewCacheAssetLoader (
			registry.resolveService(ServiceKey("", Context::class)) as Context,
		)
    }
}
