// Stand-in for the AppLovin SDK's utilities (not rebuilt): runs a task on the main thread, at once
// when already there; pixels to dp.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdkUtils {

    private AppLovinSdkUtils() {
    }

    public static int pxToDp(android.content.Context context, int px) {
        return (int) Math.ceil(px / context.getResources().getDisplayMetrics().density);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
