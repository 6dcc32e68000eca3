/*
 * A StateSource subclass for the bid module that starts at state 0.
 */
package bidding

import module.StateSource

internal class AuctionSource : StateSource(0)
