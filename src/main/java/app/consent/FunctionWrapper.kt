/*
 * One target object sits behind several callback interfaces. Each method casts target to the
 * single type it expects, so an instance works only through the interface that matches the object
 * given to it. type is read only by test: 5 selects ConsentCheckLambda, and any other value
 * selects ConsentFilterLambda.
 */
package app.consent

import io.bidmachine.Executable
import io.bidmachine.NetworkAdapter
import io.bidmachine.NetworkRegistry
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue
import net.pubnative.lite.sdk.interstitial.activity.HyBidInterstitialActivity
import net.pubnative.lite.sdk.views.CloseableContainer
import preferences.PreferenceEntry

class FunctionWrapper(
    val target: Any?,
    val type: Int
) : ls.f<Any?, Any?>, Executable<Boolean>, LazyValue<Any?>, ListenerSet.Event<Player.Listener>,
    CloseableContainer.OnCloseListener, ls.g<Any?> {

    override fun apply(p1: Any?): Any? {
        val mapper = target as ToPreferenceEntryLambda
        // The mapper's result must be a PreferenceEntry; anything else throws ClassCastException.
        return mapper.invoke(p1) as PreferenceEntry
    }

    override fun execute(data: Boolean) {
        (target as Device.Builder).setDnd(data)
    }

    public override fun get(): Any? {
        return NetworkRegistry.c.a(target as NetworkAdapter)
    }

    override fun invoke(p1: Player.Listener) {
        SimpleBasePlayer.e0(target as SimpleBasePlayer.State, p1)
    }

    override fun onClose() {
        (target as HyBidInterstitialActivity).closeButtonClicked()
    }

    override fun test(p1: Any?): Boolean {
        return when (type) {
            // The lambda must return a Boolean, or the cast throws.
            5 -> (target as ConsentCheckLambda).invoke(p1) as Boolean
            else -> (target as ConsentFilterLambda).invoke(p1) as Boolean
        }
    }
}
