package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.services.core.properties.ClientProperties

/**
 * Provides the application [Context] held by [ClientProperties].
 */
internal object ServiceProviderInitialize1_1 : Function0<Context> {
    /**
     * Reads the context from ClientProperties on every call instead of keeping it.
     */
    override operator fun invoke(): Context = ClientProperties.getApplicationContext()
}
