/*
 * Cancellation handler for a banner load. It releases the view only while the loader still owns
 * it; after a successful handoff it does nothing, and the cause is ignored.
 */
package banner

import com.unity3d.services.banners.BannerView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda

internal class BannerCancelHandler(
    private val loader: BannerAdLoader,
    private val loaded: AtomicBoolean,
    private val bannerView: BannerView,
    private val listener: DelegatingBannerListener,
) : Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (loaded.get()) {
            // The delegate is cleared before destroy so teardown callbacks are not forwarded.
            listener.delegate = null
            bannerView.destroy()
        }
    }
}
