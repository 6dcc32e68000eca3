/*
 * Static entry points for Unity that read and set device identifiers, delegating each call to the
 * Identification instance captured when the object initializes.
 */
package com.lorrafen.identification.unity

import androidx.annotation.Keep
import identification.Identification

/**
 * Provides access to the identifiers from Unity.
 */
@Keep
public object IdentificationPlugin {

    private val identification: Identification = Identification.get()

    @Keep
    @JvmStatic
    public fun GetAdvertisingId(): String {
        // blockingGet waits on the calling thread until the advertising ID arrives, and rethrows
        // the error if it fails.
        return identification.googleAdId.blockingGet()
    }

    @Keep
    @JvmStatic
    public fun GetEasyAppId(): String {
        return identification.getEasyAppId()
    }

    @Keep
    @JvmStatic
    public fun GetEuid(): String {
        return identification.euidManager.getEuid()
    }

    @Keep
    @JvmStatic
    public fun GetInstallationId(): String {
        return identification.installationIdManager.getInstallationId()
    }

    @Keep
    @JvmStatic
    public fun SetEuid(euid: String) {
        identification.setEuid(euid)
    }
}
