/*
 * Serves as a two-argument callback whose behaviour is fixed by the mode given at construction.
 * The target and both arguments are cast to the types that mode expects, so a mismatch throws
 * ClassCastException when invoked.
 */
package analytics.ets

import java.util.logging.Level
import registry.RegistryEntry

/**
 * Two-argument function: mode 0 combines the config and GDPR flags of the
 * controller, any other mode adds the target entry to a set.
 */
internal class ConfigRegistrationFunction(
    private val target: Any,
    private val mode: Int
) : (Any?, Any?) -> Any {

    override fun invoke(first: Any?, second: Any?): Any {
        when (mode) {
            0 -> {
                val configEnabled = first as Boolean
                val gdprConsent = second as Boolean
                val logger = (target as EventRegistrar).logger
                if (logger.isEnabled) {
                    logger.delegate.log(
                        Level.CONFIG,
                        "[REG] Controller state: config=$configEnabled, gdpr=$gdprConsent"
                    )
                }

                // True only when both flags are true; the log line above runs first in every case.
                return configEnabled && gdprConsent
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val entries = second as Set<RegistryEntry>?
                val entry = target as RegistryEntry
                // A null set yields a new one-element set; otherwise plus returns a new set, so
                // the incoming set is left unchanged.
                return if (entries != null) entries + entry else setOf(entry)
            }
        }
    }
}
