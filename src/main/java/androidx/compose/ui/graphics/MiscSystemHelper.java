/*
 * Static wrappers for a fixed duration, channel descriptions, audio focus release and exported
 * receiver registration.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import java.time.Duration;

public final class MiscSystemHelper {
    public static Duration getThirtyMinuteDuration() { return Duration.ofMinutes(30L); }

    /**
     * Reads the description and discards it, returning nothing.
     */
    public static void getChannelDescription(NotificationChannel channel) { channel.getDescription(); }

    public static void abandonFocusRequest(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public static Intent registerPrivateReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 2 is Context.RECEIVER_EXPORTED. The returned Intent is the first matching sticky
        // broadcast, or null.
        return context.registerReceiver(broadcastReceiver, intentFilter, 2);
    }
}
