package banner2

import android.view.View
import impression.ImpressionData

/**
 * Wrapper for banner's state information
 */
public data class BannerStateInfo(
    val state: Int,
    val impressionData: ImpressionData,
    val bannerView: View?,
)
