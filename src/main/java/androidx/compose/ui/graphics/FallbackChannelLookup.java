/*
 * Static wrappers that build a font from an asset path and read back the fallback notification
 * channel.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class FallbackChannelLookup {
    public static Typeface.Builder createFontBuilder(AssetManager assetManager, String path) {
        return new Typeface.Builder(assetManager, path);
    }

    public static NotificationChannel getFallbackChannel(NotificationManager notificationManager) {
        // Uses the same fixed id that FallbackChannelHelper creates the channel with, and returns
        // null if that channel was never created.
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }
}
