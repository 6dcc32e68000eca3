/*
 * Reports device memory as available and total megabytes joined by a slash, read from the
 * ActivityManager of Unity's current activity, which must be non-null when getRamUsage is called.
 */
package com.lorrafen.edm;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Keep;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

@Keep
public final class RamUtils {
    @Keep
    public static String getRamUsage() {
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService("activity")).getMemoryInfo(memoryInfo);
        return toMB(memoryInfo.availMem) + "/" + toMB(memoryInfo.totalMem);
    }

    private static String toMB(long bytes) {
        // Divides by 1048576, the number of bytes in a megabyte, and rounds to a whole number with
        // US formatting; for example 1610612736 bytes gives 1536.
        return String.format(Locale.US, "%.0f", new Object[]{Double.valueOf(bytes / 1048576.0d)});
    }
}
