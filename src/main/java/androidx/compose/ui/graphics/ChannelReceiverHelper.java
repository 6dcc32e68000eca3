/*
 * Static wrappers for sticky-intent queries, channel badges, channel creation and file-backed
 * fonts.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;

import java.io.FileDescriptor;

public final class ChannelReceiverHelper {
    public static Intent registerFilterReceiver(Context context, IntentFilter intentFilter) {
        // A null receiver registers nothing. With flag 4, Context.RECEIVER_NOT_EXPORTED, the call
        // only returns the current sticky Intent matching the filter, or null.
        return context.registerReceiver(null, intentFilter, 4);
    }

    public static void hideBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static NotificationChannel createChannel(int importance, String channelId, String channelName) {
        // Importance is the first parameter here but the last NotificationChannel constructor
        // argument.
        return new NotificationChannel(channelId, channelName, importance);
    }

    public static Typeface.Builder createFontBuilder(FileDescriptor fileDescriptor) {
        return new Typeface.Builder(fileDescriptor);
    }
}
