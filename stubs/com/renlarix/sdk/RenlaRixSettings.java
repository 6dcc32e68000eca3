// Stand-in for the RenlaRix SDK's settings (not rebuilt): keeps test mode and the video
// click-through behaviour.
package com.renlarix.sdk;

import com.renlarix.sdk.video.ClickthroughBehaviour;

public final class RenlaRixSettings {

    public static volatile boolean testMode;
    public static volatile ClickthroughBehaviour videoClickthroughBehaviour;

    private RenlaRixSettings() {
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void setVideoClickthroughBehaviour(ClickthroughBehaviour behaviour) {
        videoClickthroughBehaviour = behaviour;
    }
}
