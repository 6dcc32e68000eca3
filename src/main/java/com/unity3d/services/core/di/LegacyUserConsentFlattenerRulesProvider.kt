/*
 * Creates the legacy user-consent flattener rules use case and exposes it only as
 * FlattenerRulesUseCase.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.ads.core.domain.privacy.LegacyUserConsentFlattenerRulesUseCase

internal object LegacyUserConsentFlattenerRulesProvider :
    () -> FlattenerRulesUseCase {
    /**
     * Takes nothing from the registry, and each call returns a new instance.
     */
    override operator fun invoke(): FlattenerRulesUseCase {
        return LegacyUserConsentFlattenerRulesUseCase()
    }
}
