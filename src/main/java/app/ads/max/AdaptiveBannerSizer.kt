/*
 * Picks a Google anchored adaptive banner size for the current orientation from the screen width
 * converted from pixels to dp; the display type is ignored.
 */
package app.ads.max

import android.content.Context
import ads.core.AdDisplayType
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.gms.ads.AdSize
import screen.widthPx

class AdaptiveBannerSizer : BannerSizeProvider {

    override fun getBannerSize(context: Context, adDisplayType: AdDisplayType): AdSize {
        val adaptiveSize = AppLovinSdkUtils.pxToDp(context, context.widthPx)

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            context, adaptiveSize
        )
    }
}
