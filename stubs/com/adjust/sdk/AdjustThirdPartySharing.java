// Stand-in for the Adjust SDK's AdjustThirdPartySharing: the sharing flag and granular options.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the Adjust SDK's class, this one keeps no partner sharing settings, only the flag and
 * granular options.
 */
public class AdjustThirdPartySharing {

    private final Boolean enabled;
    private final Map<String, Map<String, String>> granularOptions = new LinkedHashMap<>();

    public AdjustThirdPartySharing(Boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public void addGranularOption(String partnerName, String key, String value) {
        Map<String, String> options = granularOptions.get(partnerName);
        if (options == null) {
            options = new LinkedHashMap<>();
            granularOptions.put(partnerName, options);
        }
        options.put(key, value);
    }

    @Override
    public String toString() {
        return "enabled=" + enabled + " " + granularOptions;
    }
}
