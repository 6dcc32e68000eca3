/*
 * Makes a BannerCycle for one ad slot; no method uses the Callback type parameter.
 */
package dravedex

import adstate.StateSubject
import bannerrequest.RequestOptions
import r3.BannerCycle

interface RequestFactory<Callback> {
    fun create(adIndex: Int, networkAdapter: StateSubject, placement: RequestOptions): BannerCycle
}
