package consentstate

import option.ConsentOption

/** The ad preferences choices kept while the consent screens are open. */
data class ConsentState(
    val ads: ConsentOption = ConsentOption(false, 0),
    val analytics: ConsentOption = ConsentOption(false, 0)
)
