/*
 * Turns the registered Android Context into a GetAdAssetLoader by delegating to
 * provideGetAdCacheAssetLoader, so that function, not this factory, decides which loader is
 * returned.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.provideGetAdCacheAssetLoader

// factory creating instances of GetAdAssetLoader
internal class GetAdAssetLoaderFactory(private val registry: ServicesRegistry) : () -> GetAdAssetLoader {
    override fun invoke(): GetAdAssetLoader {
        return provideGetAdCacheAssetLoader (
			registry.resolveService(ServiceKey("", Context::class)) as Context,
		)
    }
}
