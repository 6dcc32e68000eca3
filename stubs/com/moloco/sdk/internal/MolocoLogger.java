// Stand-in for the Moloco SDK's logger switch (not rebuilt): keeps logging on or off.
package com.moloco.sdk.internal;

public final class MolocoLogger {

    public static volatile boolean logEnabled;

    private MolocoLogger() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
