/*
 * A StateSource subclass that holds bid state and starts at state 0.
 */
package bidding

import module.StateSource

internal class BidsSource : StateSource(0)
