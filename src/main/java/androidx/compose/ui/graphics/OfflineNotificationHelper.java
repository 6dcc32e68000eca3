/*
 * Static wrappers for WebView settings, non-exported receiver registration and the offline
 * notification channel and builder.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebSettings;

public final class OfflineNotificationHelper {
    public static void disableSafeBrowsing(WebSettings webSettings) {
        // Turns Safe Browsing off for the WebView that owns these settings.
        webSettings.setSafeBrowsingEnabled(false);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so other apps cannot send broadcasts to this
        // receiver.
        return context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static android.app.Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new android.app.Notification.Builder(context, channelId);
    }

    public static NotificationChannel createOfflineChannel(int importance) {
        // Uses the id that OfflineChannelHelper looks up, with a fixed display name and the
        // importance the caller gives.
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", importance);
    }
}
