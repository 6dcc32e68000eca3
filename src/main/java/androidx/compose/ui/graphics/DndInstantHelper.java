/*
 * Reads a channel's do-not-disturb bypass flag without returning it, and builds the instant one
 * millisecond before the Unix epoch.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;

import java.time.Instant;

public final class DndInstantHelper {
    public static void checkBypassDnd(NotificationChannel notificationChannel) {
        notificationChannel.canBypassDnd();
    }

    public static Instant getEpochInstant() {
        return Instant.ofEpochMilli(-1L);
    }
}
