/*
 * Error result with a message and optional waterfall info; toString labels it Error.
 */
package app.banner2

import adloader.AdResult
import app.ads.waterfall.WaterfallInfo

data class LoadError(
    val error: String,
    override val waterfallInfo: WaterfallInfo?
) : AdResult {
    override fun toString(): String {
        return "Error(error=$error, waterfallInfo=$waterfallInfo)"
    }
}
