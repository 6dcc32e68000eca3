// Stand-in for the Mintegral SDK's constants (not rebuilt): the consent switch values and the
// debug flag.
package com.mbridge.msdk;

public final class MBridgeConstans {

    public static final int IS_SWITCH_OFF = 0;
    public static final int IS_SWITCH_ON = 1;

    public static volatile boolean DEBUG;

    private MBridgeConstans() {
    }
}
