/*
 * A StateSource subclass that holds waterfall state and starts at state 0.
 */
package bidding

import module.StateSource

internal class WaterfallSource : StateSource(0)
