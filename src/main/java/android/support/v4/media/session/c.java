/*
 * Turns off the bottom app bar's spot shadow tint by setting it to fully transparent (0).
 */
package android.support.v4.media.session;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class c {
    public static void e(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineSpotShadowColor(0);
    }
}
