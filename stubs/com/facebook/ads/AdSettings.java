// Stand-in for Meta Audience Network's AdSettings (not rebuilt): keeps the data processing
// options, debug build and test mode.
package com.facebook.ads;

public final class AdSettings {

    public static volatile String[] dataProcessingOptions;
    public static volatile int country;
    public static volatile int state;
    public static volatile boolean debugBuild;
    public static volatile boolean testMode;

    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options) {
        setDataProcessingOptions(options, 0, 0);
    }

    public static void setDataProcessingOptions(String[] options, int countryCode, int stateCode) {
        dataProcessingOptions = options;
        country = countryCode;
        state = stateCode;
    }

    public static void setDebugBuild(boolean enabled) {
        debugBuild = enabled;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
