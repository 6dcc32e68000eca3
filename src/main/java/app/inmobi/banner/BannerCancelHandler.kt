/*
 * On coroutine cancellation, destroys the InMobi banner only while the shared flag is still true,
 * meaning no successful load has claimed it.
 */
package app.inmobi.banner

import com.inmobi.ads.InMobiBanner
import java.util.concurrent.atomic.AtomicBoolean

internal class BannerCancelHandler(
    private val loader: InMobiBannerLoader,
    private val loadedFlag: AtomicBoolean,
    private val banner: InMobiBanner
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        with(loader) {
            if (loadedFlag.get()) {
                banner.destroy()
            }
        }
    }
}
