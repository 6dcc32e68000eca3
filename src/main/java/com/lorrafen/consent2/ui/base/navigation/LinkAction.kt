package com.lorrafen.consent2.ui.base.navigation

import androidx.annotation.StringRes
import com.lorrafen.color.sort.puzzle.R
import java.util.logging.Level
import logging.LoggingConfig

sealed class LinkAction {

    /**
     * Comes from the runtime class, e.g. open_terms_url.action is "open_terms_url", so renaming an
     * object changes which link text it matches.
     */
    val action: String
        get() = this::class.java.simpleName

    /**
     * Several objects share one title resource and differ only in their address.
     */
    sealed class UrlAction(@StringRes val titleResId: Int, val url: String) : LinkAction() {
        object open_ads_privacy_url : UrlAction(R.string.eb_consent_agap_policy, "https://company.example/privacy.no-nav#appendix_a")
        object open_terms_url : UrlAction(R.string.eb_consent_terms, "https://company.example/terms.no-nav")
        object open_opt_out_privacy_url : UrlAction(R.string.eb_consent_agap_policy, "https://company.example/privacy.no-nav#targeted_ad")
        object open_privacy_url : UrlAction(R.string.eb_consent_agap_policy, "https://company.example/privacy.no-nav")
        object open_tcf_url : UrlAction(R.string.eb_consent_tcf_info, "https://iabeurope.eu/tcf-2-0/")
        object open_agap_policy : UrlAction(R.string.eb_consent_agap_policy, "https://policies.google.com/technologies/cookies?hl=en-US")
    }

    sealed class ScreenAction : LinkAction() {
        object open_leg_int : ScreenAction()
        object open_option_screen : ScreenAction()
    }

    companion object {
        private const val actionScheme = "action://"

        fun fromAction(action: String?): LinkAction? {
            val realAction = action?.replace(actionScheme, "")
            return when (realAction) {
                UrlAction.open_terms_url.action -> UrlAction.open_terms_url
                UrlAction.open_privacy_url.action -> UrlAction.open_privacy_url
                UrlAction.open_ads_privacy_url.action -> UrlAction.open_ads_privacy_url
                UrlAction.open_opt_out_privacy_url.action -> UrlAction.open_opt_out_privacy_url
                UrlAction.open_tcf_url.action -> UrlAction.open_tcf_url
                UrlAction.open_agap_policy.action -> UrlAction.open_agap_policy
                ScreenAction.open_leg_int.action -> {
                    ScreenAction.open_leg_int
                }
                ScreenAction.open_option_screen.action -> {
                    ScreenAction.open_option_screen
                }

                else -> {
                    // Logs at CONFIG only when the consent logger is enabled, and shows the input
                    // as received, scheme included.
                    val logger = LoggingConfig.consentLogger
                    if (logger.isEnabled) {
                        logger.logger.log(Level.CONFIG, "[LinkAction] action=$action should be implemented")
                    }
                    null
                }
            }

        }
    }
}
