// Stand-in for the BidMachine SDK's BidMachine (not rebuilt): keeps logging and test mode.
package io.bidmachine;

public final class BidMachine {

    public static volatile boolean loggingEnabled;
    public static volatile boolean testMode;

    private BidMachine() {
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
