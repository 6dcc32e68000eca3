/*
 * Works out banner sizes in pixels, choosing among a fixed banner from dimension resources, a
 * Google anchored adaptive banner and an adaptive banner scaled down to a height cap. Construction
 * registers the instance as AdNetworkFilter.sizeProvider, which is how getBannerSize gets called.
 * getBannerHeight computes a BannerSize once and caches it, and that cache then feeds
 * getBannerHeight, resolveCachedSize and the width used by getBannerSize. The adaptive flags are
 * read from the config only once, at construction. contextHolder.context must be set before any
 * adaptive size is requested, or the lateinit read throws.
 */
package banner3

import ads.core.AdDisplayType
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import app.ads.max.AdNetworkFilter
import app.ads.max.BannerSizeProvider
import app.banner.BannerConfigImpl
import app.compat.LocaleUtils
import bannerlog.LoggerHolder
import com.lorrafen.ads.AdNetwork
import com.lorrafen.color.sort.puzzle.R
import com.google.android.gms.ads.AdSize
import java.util.logging.Level
import kotlin.math.roundToInt
import screen.roundPx
import screen.widthPx

class BannerHeightController internal constructor(
    config: BannerConfigImpl,
    private val resources: Resources,
    private val contextHolder: ContextHolder,
) : BannerSizeProvider {

    /**
     * Governs the MEDIATOR and MAX_BIDDING display types and the direct networks.
     */
    val fixedEnabled = config.mediatorConfig.isAdaptive
    val adaptiveEnabled = config.dalvaVelConfig.isAdaptiveEnabled
    /**
     * When this is false, getBannerHeight always returns the standard size from the dimension
     * resources.
     */
    val anyAdaptiveEnabled = fixedEnabled || adaptiveEnabled

    val dalvaVelNetworks = setOf(AdNetwork.ADMOB_DALVAVEL, AdNetwork.GOOGLE_AD_MANAGER_DALVAVEL)
    val directNetworks = setOf(AdNetwork.ADMOB, AdNetwork.GOOGLE_AD_MANAGER)

    /**
     * Written only by getBannerHeight and never cleared, so the first computed size stays even if
     * maxHeight or the orientation later changes.
     */
    private var cachedSize: BannerSize? = null


    init {
        // Registration happens as a side effect of construction, so a newer instance replaces an
        // older one.
        AdNetworkFilter.sizeProvider = this
    }

    override fun getBannerSize(context: Context, adDisplayType: AdDisplayType): AdSize {
        // Tablets always get LEADERBOARD, whatever the adaptive flags say.
        val size = if (LocaleUtils.isTablet(context)) {
            AdSize.LEADERBOARD
        } else if (isAdaptiveFor(adDisplayType)) {
            // Converts pixels to dp using the system density, e.g. 1080 px at density 2.75 gives
            // about 392.7, which is truncated to 392.
            val width = (cachedSize?.width ?: resources.displayMetrics.widthPixels) / Resources.getSystem().displayMetrics.density
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(contextHolder.context, width.toInt())
        } else {
            AdSize.BANNER
        }
        val log = LoggerHolder.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "[BannerHeightController] Google adaptive size calculated: $size")
        }
        return size
    }

    /**
     * Returns the cache only when isAdaptive is true and a size has already been cached; otherwise
     * it builds a new standard size from the dimension resources.
     */
    fun resolveCachedSize(isAdaptive: () -> Boolean): BannerSize {
        return if (isAdaptive()) {
            cachedSize ?: BannerSize(
                width = resources.getDimensionPixelSize(R.dimen.easy_banner_width),
                height = resources.getDimensionPixelSize(R.dimen.easy_banner_height),
                adaptiveType = BannerSize.Standard
            )
        } else {
            BannerSize(
                width = resources.getDimensionPixelSize(R.dimen.easy_banner_width),
                height = resources.getDimensionPixelSize(R.dimen.easy_banner_height),
                adaptiveType = BannerSize.Standard
            )
        }
    }

    fun getBannerHeight(
        context: ContextWrapper,
        maxHeight: Int?,
    ): Int {
        // Once a size is cached, this maxHeight is ignored and the first height is returned.
        cachedSize?.let {
            return it.height
        }

        // Done on every uncached call, even when adaptive is off, because rawAdaptiveHeight is
        // also logged below.
        val width = (context.widthPx / Resources.getSystem().displayMetrics.density).toInt()
        val adaptiveSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(contextHolder.context, width)
        val rawAdaptiveHeight = adaptiveSize.height.roundPx()
        val rawAdaptiveWidth = adaptiveSize.width.roundPx()

        val bannerSize = when {
            !anyAdaptiveEnabled -> {
                BannerSize(
                    width = resources.getDimensionPixelSize(R.dimen.easy_banner_width),
                    height = resources.getDimensionPixelSize(R.dimen.easy_banner_height),
                    adaptiveType = BannerSize.Standard
                )
            }
            // Only a cap smaller than the adaptive height matters; a cap at or below the standard
            // height falls back to the standard size.
            maxHeight != null && maxHeight < rawAdaptiveHeight -> {
                if (maxHeight <= resources.getDimensionPixelSize(R.dimen.easy_banner_height)) {
                    BannerSize(
                        width = resources.getDimensionPixelSize(R.dimen.easy_banner_width),
                        height = resources.getDimensionPixelSize(R.dimen.easy_banner_height),
                        adaptiveType = BannerSize.Standard
                    )
                } else {
                    // Keeps the adaptive aspect ratio, e.g. adaptive 1080x169 with maxHeight 150
                    // gives width round(150 × 1080 / 169) = 959.
                    BannerSize(
                        width = (maxHeight * (rawAdaptiveWidth / rawAdaptiveHeight.toDouble())).roundToInt(),
                        height = maxHeight,
                        adaptiveType = BannerSize.CustomAdaptive
                    )
                }
            }
            else -> {
                BannerSize(
                    width = rawAdaptiveWidth,
                    height = rawAdaptiveHeight,
                    adaptiveType = BannerSize.Adaptive
                )
            }
        }

        cachedSize = bannerSize

        val log = LoggerHolder.log
        if (log.enabled) {
            val adSize = buildString {
                append(bannerSize.width)
                    .append("x")
                    .append(bannerSize.height)
                    .append("; ")
                append("rawAdaptiveHeight = ").append(rawAdaptiveHeight).append("px")
            }
            log.logger.log(
                Level.FINE,
                "[BannerHeightController] adaptive height calculated(maxHeight=$maxHeight, adaptiveEnabled=$anyAdaptiveEnabled): $adSize"
            )
        }
        return bannerSize.height
    }

    /**
     * The when is exhaustive over AdDisplayType, so adding a display type forces this mapping to
     * be updated.
     */
    fun isAdaptiveFor(adDisplayType: AdDisplayType): Boolean {
        return when (adDisplayType) {
            AdDisplayType.MEDIATOR, AdDisplayType.MAX_BIDDING -> fixedEnabled
            AdDisplayType.DALVAVEL -> adaptiveEnabled
        }
    }
}
