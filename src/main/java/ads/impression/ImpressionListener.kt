package ads.impression

import ads.core.AdFormat

/**
 * Notified once per shown ad, with the format of that ad.
 */
interface ImpressionListener {

    /**
     * Call when ad got impression
     */
    fun onImpression(format: AdFormat)
}
