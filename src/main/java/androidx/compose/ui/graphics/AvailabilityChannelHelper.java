/*
 * Static wrappers for the availability notification channel and exported receiver registration,
 * holding no state.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class AvailabilityChannelHelper {
    public static void registerFlaggedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so other apps can send broadcasts to this receiver.
        context.registerReceiver(broadcastReceiver, intentFilter, 2);
    }

    public static void checkVibrate(NotificationChannel notificationChannel) {
        notificationChannel.shouldVibrate();
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id exists.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }
}
