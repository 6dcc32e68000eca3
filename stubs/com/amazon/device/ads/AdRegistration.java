// Stand-in for Amazon Publisher Services' AdRegistration (not rebuilt): keeps test mode and logging.
package com.amazon.device.ads;

public final class AdRegistration {

    public static volatile boolean testing;
    public static volatile boolean logging;

    private AdRegistration() {
    }

    public static void enableTesting(boolean enabled) {
        testing = enabled;
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }
}
