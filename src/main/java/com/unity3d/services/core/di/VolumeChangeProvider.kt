/*
 * Creates volume change tracking as a VolumeChangeContentObserver, returning a new instance on
 * each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.device.VolumeChange
import com.unity3d.services.core.device.VolumeChangeContentObserver

internal object VolumeChangeProvider : () -> VolumeChange {
    override operator fun invoke(): VolumeChange {
        return VolumeChangeContentObserver()
    }
}
