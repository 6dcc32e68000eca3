/*
 * Small static wrappers: one makes a job wait for non-low storage, one reads color component 2
 * (blue for an RGB color), and two do nothing.
 */
package androidx.compose.ui.graphics;

public final class BlueJobHelper {
    public static void requireStorageNotLow(android.app.job.JobInfo.Builder builder) { builder.setRequiresStorageNotLow(true); }
    public static void noOp() {}
    public static float getBlue(android.graphics.Color color) { return color.getComponent(2); }
    public static void doNothing() {}
}
