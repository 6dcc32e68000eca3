/*
 * Creates the token storage as an InMemoryTokenStorage, returning a new one on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.unity3d.services.ads.token.TokenStorage

internal object TokenStorageProvider : () -> TokenStorage {
    override operator fun invoke(): TokenStorage {
        return InMemoryTokenStorage()
    }
}
