/*
 * Static wrappers that set paint font variations and read back the offline notification channel.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class OfflineChannelHelper {
    public static void setFontVariation(android.graphics.Paint paint, String variation) {
        paint.setFontVariationSettings(variation);
    }

    public static NotificationChannel getOfflineChannel(NotificationManager notificationManager) {
        // Returns null when the offline channel has not been created.
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }
}
