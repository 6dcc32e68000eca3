/*
 * Helpers that find a configuration by class in a list, add a configuration without repeating its
 * class, and read a configuration from an Android Bundle under the fixed configuration key;
 * addConfiguration uses findConfiguration to decide whether to append.
 */
package zendesk.configuration;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ConfigurationUtils {

    public static final ConfigurationUtils instance = new ConfigurationUtils();

    public static @Nullable Configuration findConfiguration(Class cls, List sourceConfigurations) {
        // Returns the first match in list order; isInstance also accepts subclasses, and a null
        // element never matches.
        for (final Configuration configuration : ((List<Configuration>) sourceConfigurations)) {
            if (cls.isInstance(configuration)) {
                return configuration;
            }
        }
        return null;
    }

    public @NonNull static ArrayList addConfiguration(List configurations, Configuration insertedConfig) {
        // Works on a copy, so the caller's list is left unchanged.
        final ArrayList arrayList = new ArrayList(configurations);
        final Configuration result = findConfiguration(insertedConfig.getClass(), configurations);
        // If any entry is already an instance of the inserted object's runtime class, the existing
        // entry wins; for example [A1] plus A2 yields a copy holding only A1.
        if (result == null) {
            arrayList.add(insertedConfig);
        }
        return arrayList;
    }

    public static @Nullable Configuration getConfigurationFromBundle(Bundle args, Class clazz) {
        if (args != null && args.containsKey("ZENDESK_CONFIGURATION")) {
            final Serializable serializableConfiguration = args.getSerializable("ZENDESK_CONFIGURATION");

            // isInstance is false for null, so a null stored value also returns null.
            if (clazz.isInstance(serializableConfiguration)) {
                return (Configuration) serializableConfiguration;
            }
        }
        return null;
    }
}
