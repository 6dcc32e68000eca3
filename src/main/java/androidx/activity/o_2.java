/*
 * Helpers that create precomputed-text parameters and choose how a window lays out around a
 * display cutout.
 */
package androidx.activity;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

public final class o_2 {
    public static PrecomputedText.Params.Builder a(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void c(WindowManager.LayoutParams layoutParams) {
        // Short-edges mode lets the window extend into the cutout along the short edges of the
        // screen.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void d(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        // The value is stored as given, with no check that it is a valid cutout mode.
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
