/*
 * Holds a mutable ConsentState that starts with both ConsentOption values set to false and 0; the
 * setter only stores the new value.
 */
package consent.state

import config.ConsentConfig
import consentstate.ConsentState
import option.ConsentOption
import storage.ConsentStorage

class ConsentStateHolder(
    val config: ConsentConfig,
    val storage: ConsentStorage
) {
    var state: ConsentState = ConsentState(
        ConsentOption(false, 0),
        ConsentOption(false, 0)
    )
        set(value) {
            field = value
        }
}
