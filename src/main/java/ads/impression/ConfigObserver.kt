/*
 * A property delegate for AdsConfig that logs an update under its owner's tag whenever an
 * assignment changes the value. Reassigning an equal config logs nothing, and the delegate has no
 * other effect.
 */
package ads.impression

import adsconfig.AdsConfig
import ads.log.LogSettings
import java.util.logging.Level
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ConfigObserver(
    initialValue: AdsConfig,
    private val owner: ImpressionTracker
) : ObservableProperty<AdsConfig>(initialValue) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: AdsConfig,
        newValue: AdsConfig
    ) {
        if (oldValue != newValue) {
            val log = LogSettings.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "${owner.tag}: onConfigUpdated")
            }
        }
    }
}
