/*
 * Creates the developer-consent flattener rules use case and exposes it only as
 * FlattenerRulesUseCase.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.privacy.DeveloperConsentFlattenerRulesUseCase
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase

internal object DeveloperConsentFlattenerRulesProvider :
    () -> FlattenerRulesUseCase {
    /**
     * Needs no registry lookups, and every call returns a new instance.
     */
    override operator fun invoke(): FlattenerRulesUseCase {
        return DeveloperConsentFlattenerRulesUseCase()
    }
}
