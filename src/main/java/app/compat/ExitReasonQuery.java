/*
 * Fetches up to ten recent process exit records for the given package name, with pid 0 matching
 * any process.
 */
package app.compat;

import android.app.ActivityManager;

import java.util.List;

public final class ExitReasonQuery {

    public static List getRecentExitReasons(ActivityManager activityManager, String processName) {
        return activityManager.getHistoricalProcessExitReasons(processName, 0, 10);
    }
}
