package app.banner

import androidx.annotation.IntRange

/**
 * Settings of the CC protect solution.
 * Property [place] - sets a part of banner on the screen, which holds the protective zone of the [zone] size.
 */
internal data class GoogleCcProtectConfig(val isEnabled: Boolean, val place: Position, @IntRange(from = 0, to = 50) val zone: Int)
