/*
 * Supplies the banner AdSize to use for a given context and display type.
 */
package app.ads.max

import android.content.Context
import ads.core.AdDisplayType
import com.google.android.gms.ads.AdSize

interface BannerSizeProvider {

    fun getBannerSize(context: Context, adDisplayType: AdDisplayType): AdSize
}
