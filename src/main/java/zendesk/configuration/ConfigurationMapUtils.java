/*
 * Reads a configuration from a plain map under the fixed configuration key, returning it only when
 * it is an instance of the requested class.
 */
package zendesk.configuration;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Map;

@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ConfigurationMapUtils {

    public static final ConfigurationUtils utils = new ConfigurationUtils();

    public static @Nullable Configuration getConfigurationFromMap(Class clazz, Map args) {
        if (args != null && args.containsKey("ZENDESK_CONFIGURATION")) {
            final Object objectConfiguration = args.get("ZENDESK_CONFIGURATION");

            // A null map, missing key, null value or value of another class all return null.
            if (clazz.isInstance(objectConfiguration)) {
                return (Configuration) objectConfiguration;
            }
        }
        return null;
    }
}
