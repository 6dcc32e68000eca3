package bannerpostbid

/** The template of an AdMob native banner: "icon" or "image" (codes 1 ICON, 2 IMAGE). */
enum class BannerProviderType {
    NATIVE_ADVANCED,
    NATIVE_ADVANCED_MEDIA;

    val code: Int get() = ordinal + 1
}
