/*
 * Error result holding only a message. Unlike LoadError, its waterfallInfo is always null.
 */
package app.banner2

import adloader.AdResult
import app.ads.waterfall.WaterfallInfo

data class UnrecoverableLoadError(
    val error: String
) : AdResult {

    override val waterfallInfo: WaterfallInfo?
        get() = null

    override fun toString(): String {
        return "UnrecoverableError(error=$error)"
    }
}
