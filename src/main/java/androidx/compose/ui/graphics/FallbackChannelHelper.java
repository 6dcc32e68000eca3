/*
 * Builds a Typeface builder from a font file, and builds the channel with the fixed fallback id at
 * importance 3, IMPORTANCE_DEFAULT.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.graphics.Typeface;

import java.io.File;

public final class FallbackChannelHelper {
    public static Typeface.Builder createFontBuilder(File file) { return new Typeface.Builder(file); }
    public static NotificationChannel createFallbackChannel(String name) { return new NotificationChannel("fcm_fallback_notification_channel", name, 3); }
}
