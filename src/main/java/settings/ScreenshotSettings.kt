package settings

/** Ad settings a screenshot changes. */
interface ScreenshotSettings {
    /** Ads are not closed until [timeMillis] (wall clock). */
    fun pauseOnScreenTill(timeMillis: Long)
}
