package ads.core

import kotlinx.coroutines.flow.first
import nh.SettingsProvider

/** Suspends until the settings are ready. */
suspend fun SettingsProvider.awaitReady() {
    ready.first { it }
}
