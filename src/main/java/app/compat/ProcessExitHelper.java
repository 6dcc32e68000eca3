/*
 * Wraps two platform queries: the SDK extension version for API level 30, and the exit records of
 * the calling app.
 */
package app.compat;

import android.app.ActivityManager;
import android.os.ext.SdkExtensions;

import java.util.List;

public final class ProcessExitHelper {

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static List getProcessExitReasons(ActivityManager ami) {
        // A null package means the caller's own package; pid 0 and maximum 0 ask for every stored
        // record.
        return ami.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
