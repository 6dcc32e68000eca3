package mediation

import floor.CustomFloor

/**
 * A mediator load's request: the custom floor, the timeout (when [isExtendedTimeout] is set), and
 * the user's consent and do-not-sell choice for the mediator's SDK.
 */
data class LoadParams(
    val customFloor: CustomFloor,
    val isExtendedTimeout: Boolean = false,
    val timeout: Long = 0L,
    val consent: Boolean? = null,
    val consentData: Boolean? = null,
)
