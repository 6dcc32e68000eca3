/*
 * Stateless singleton factory that returns a new GetAndroidSharedDataTimestamps on every call,
 * with no registry lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetAndroidSharedDataTimestamps
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

internal object SharedDataTimestampsProvider : () -> GetSharedDataTimestamps {
    override fun invoke(): GetSharedDataTimestamps = GetAndroidSharedDataTimestamps()
}
