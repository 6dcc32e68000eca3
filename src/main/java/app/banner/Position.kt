package app.banner

/**
 * Part of banner on the screen. Used by [app.banner.GoogleCcProtectConfig] as
 * descriptor for place of the protective zone.
 */
enum class Position(val value: Int) {
    /**
     * Codes are set explicitly and start at 1, so they do not depend on declaration order.
     */
    END(1),
    START(2),
    CENTER(3);
}
