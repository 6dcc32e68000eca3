/*
 * Per-load inputs for loadAd: a custom floor and a placement string.
 */
package app.banner2

import floor.CustomFloor

data class BannerMediatorParams(
    val customFloor: CustomFloor,
    val placement: String
)
