/*
 * Reads a channel's badge setting and discards it, returning nothing.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;

public final class BadgeHelper {
    public static void checkCanShowBadge(NotificationChannel notificationChannel) {
        notificationChannel.canShowBadge();
    }
}
