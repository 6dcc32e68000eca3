/*
 * Adapts DT Exchange's marketplace init callback to the shared start actions, so a network start
 * hears exactly one outcome per callback.
 */
package ads.fyber

import ads.network.init.InitFailureAction
import ads.network.init.InitSuccessAction
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener.FyberInitStatus

/** DT Exchange's init result: success, or a failure named by its status. */
internal class FyberInitListener(
    private val onInitSuccess: InitSuccessAction,
    private val onInitFailed: InitFailureAction
) : OnFyberMarketplaceInitializedListener {
    override fun onFyberMarketplaceInitialized(status: FyberInitStatus) {
        // Any status other than SUCCESSFULLY counts as a failure, carried as an Exception whose
        // message is the status name.
        if (status == FyberInitStatus.SUCCESSFULLY) onInitSuccess() else onInitFailed(Exception(status.name))
    }
}
