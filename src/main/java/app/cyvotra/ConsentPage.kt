package app.cyvotra

import androidx.annotation.StringRes
import com.lorrafen.color.sort.puzzle.R
import consent.ui.text.FormattedText

/** A page of the consent flow and what it shows. */
sealed class ConsentPage(
    @StringRes val title: Int?,
    @StringRes val subtitle: Int?,
    val text: FormattedText,
    @StringRes val positiveAction: Int?,
    @StringRes val messageAction: Int?,
    /** A toolbar leads back instead of a button. */
    val showToolbar: Boolean,
) {
    /** The terms and privacy policy, accepted with the positive button. */
    object Terms : ConsentPage(
        R.string.eb_consent_terms_title, R.string.eb_consent_terms_subtitle,
        FormattedText(R.string.eb_consent_terms_message), R.string.eb_consent_terms_positive, null, false,
    )

    /** More on the data the terms are about, opened from the terms. */
    object Options : ConsentPage(
        R.string.eb_consent_options_title, null, FormattedText(R.string.eb_consent_options_message), null, null, true,
    ), Expanded

    /** The ads consent; [variant] 0 is the first one shown. */
    data class Ads(val variant: Int) : ConsentPage(
        R.string.eb_consent_ads_title, null,
        FormattedText(R.string.eb_consent_ads_message),
        R.string.eb_consent_ads_positive, null, false,
    )

    /** A page shown in the middle of the screen rather than at its bottom. */
    interface Expanded

}
