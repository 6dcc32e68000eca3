/*
 * Checks how BannerHeightController chooses heights and sizes. controller() builds one from the
 * mapped default config, setting the mediator's adaptive flag and swapping in a disabled post-bid
 * config when not adaptive. On a 480x800 dp screen it checks several cases: the standard dimen
 * when not adaptive, 75 dp when adaptive, a cap that gives the standard size if it fits and
 * otherwise the cap, and the first worked-out height kept afterwards. On sw600dp both modes give
 * the leaderboard.
 */
package banner3

import ads.core.AdDisplayType
import app.ads.filter.MediationConfigMapper
import app.ads.max.AdNetworkFilter
import com.google.android.gms.ads.AdSize
import dalvavel.DisabledDalvaVelConfig
import dalvavel.EmptyDalvaVelSettings
import com.lorrafen.color.sort.puzzle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class BannerSizeTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun controller(adaptive: Boolean): BannerHeightController {
        val config = MediationConfigMapper().map(null).bannerConfig
        return BannerHeightController(
            config.copy(
                mediatorConfig = config.mediatorConfig.copy(isAdaptive = adaptive),
                dalvaVelConfig = if (adaptive) config.dalvaVelConfig else DisabledDalvaVelConfig(EmptyDalvaVelSettings()),
            ),
            app.resources, ContextHolder().apply { context = app },
        )
    }

    @Config(qualifiers = "w480dp-h800dp")
    @Test
    fun heightIsAdaptiveCappedOrStandardAndKeptOnceWorkedOut() {
        val standard = app.resources.getDimensionPixelSize(R.dimen.easy_banner_height)
        val density = app.resources.displayMetrics.density
        // Anchored adaptive at 480 dp: 75 dp high.
        val adaptive = (75 * density).toInt()
        assertEquals(standard, controller(false).getBannerHeight(app, null))
        assertEquals(adaptive, controller(true).getBannerHeight(app, null))
        // A cap below the adaptive height: the standard size at or under its height, else the cap.
        assertEquals(standard, controller(true).getBannerHeight(app, standard))
        val capped = controller(true)
        // A cap of standard + 10 is larger than the standard size, so the cap itself becomes the
        // height and the cached size type is CustomAdaptive.
        assertEquals(standard + 10, capped.getBannerHeight(app, standard + 10))
        assertEquals(BannerSize.CustomAdaptive, capped.resolveCachedSize { true }.adaptiveType)
        // The first height is kept.
        assertEquals(standard + 10, capped.getBannerHeight(app, null))
        // The most recently built controller is the one AdNetworkFilter uses as its size provider.
        assertSame(capped, AdNetworkFilter.sizeProvider)
    }

    @Config(qualifiers = "sw600dp")
    @Test
    fun tabletsGetTheLeaderboard() {
        // Whatever the adaptive flags say.
        assertEquals(AdSize.LEADERBOARD, controller(true).getBannerSize(app, AdDisplayType.MEDIATOR))
        assertEquals(AdSize.LEADERBOARD, controller(false).getBannerSize(app, AdDisplayType.DALVAVEL))
    }
}
