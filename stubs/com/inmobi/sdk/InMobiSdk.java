// Stand-in for the InMobi SDK's InMobiSdk (not rebuilt): keeps its log level.
package com.inmobi.sdk;

public final class InMobiSdk {

    public enum LogLevel { NONE, ERROR, DEBUG }

    public static volatile LogLevel logLevel = LogLevel.NONE;

    private InMobiSdk() {
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
