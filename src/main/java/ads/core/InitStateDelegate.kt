/*
 * Backs AdsManager's init-state properties with an AtomicInteger that starts at 0, so the io
 * thread and callers share one value without locks. Each write logs the old and new state by name
 * when AdsLog is enabled.
 */
package ads.core

import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import adslog.AdsLog

internal class InitStateDelegate :
    ReadWriteProperty<AdsManager, Int> {

    private val state = AtomicInteger(0)

    override fun getValue(thisRef: AdsManager, property: KProperty<*>): Int =
        state.get()

    override fun setValue(thisRef: AdsManager, property: KProperty<*>, value: Int) {
        val oldValue = state.get()
        state.set(value)
        if (AdsLog.isEnabled) {
            AdsLog.logger.log(
                Level.FINE,
                "AdsManager ${property.name} changed: ${stateName(oldValue)}->${stateName(value)}"
            )
        }
    }

    /**
     * Names 0 to 3 as isAdsUsable reads them; any other value gets a fixed placeholder text.
     */
    private fun stateName(state: Int): String =
        when (state) {
            0 -> "NOT_INITIALIZED"
            1 -> "INIT_DISABLED"
            2 -> "INITIALIZED"
            3 -> "INIT_FAILED"
            else -> "Not Implemented!"
        }
}
