// Stand-in for the Ogury SDK's log switch (not rebuilt): keeps the level enabled.
package com.ogury.core;

public final class OguryLog {

    public enum Level { DEBUG, ERROR }

    public static volatile Level level;

    private OguryLog() {
    }

    public static void enable(Level value) {
        level = value;
    }
}
