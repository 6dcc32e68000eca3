/*
 * Sets a job's required network from a full NetworkRequest and lets a window always extend into
 * display cutout areas.
 */
package androidx.activity;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.view.WindowManager;

public final class s_2 {
    public static void b(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void c(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
