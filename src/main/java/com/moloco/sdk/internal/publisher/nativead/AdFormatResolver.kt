/*
 * Resolves a native ad requirements set to the ad format it was built for, using the three
 * predefined sets in NativeAdRequirements.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements

internal object AdFormatResolver {
    /**
     * Building this map reads all three lazy requirement sets, so each is created when this object
     * is first used.
     */
    private val formatsByRequirements: Map<Requirements, AdFormatType> = mapOf(
        NativeAdRequirements.smallImageRequirements.value to AdFormatType.NATIVE_SMALL_IMAGE,
        NativeAdRequirements.mediumImageRequirements.value to AdFormatType.NATIVE_MEDIUM_IMAGE,
        NativeAdRequirements.mediumVideoRequirements.value to AdFormatType.NATIVE_MEDIUM_VIDEO,
    )

    /**
     * Any requirements not equal to a predefined set fall back to NATIVE_MEDIUM_IMAGE.
     */
    fun formatFor(requirements: Requirements): AdFormatType = formatsByRequirements[requirements] ?: AdFormatType.NATIVE_MEDIUM_IMAGE
}
