package app.config.defaults

import analytics.Analytics

/**
 * Lazily holds the [Analytics] instance.
 */
internal class DefaultsHolder {
    /**
     * Analytics is an object, so the lazy value is always that same instance.
     */
    val defaults = lazy { Analytics }

    val analytics: Analytics get() = defaults.value
}
