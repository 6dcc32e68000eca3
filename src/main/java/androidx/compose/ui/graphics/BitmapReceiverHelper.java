/*
 * Static one-call wrappers around bitmap creation, audio focus requests, job service binders,
 * channel lights and receiver registration, holding no state.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.os.IBinder;
import android.util.DisplayMetrics;

import androidx.core.app.JobIntentService;

import com.bytedance.sdk.openadsdk.oem.IPMiBroadcastReceiver;

public final class BitmapReceiverHelper {
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        // Null DisplayMetrics means no display density is passed, and the other arguments go
        // through as given.
        return Bitmap.createBitmap((DisplayMetrics) null, width, height, config, hasAlpha, colorSpace);
    }

    public static AudioFocusRequest.Builder createFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static IBinder getEngineBinder(JobIntentService.JobServiceEngineImpl jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }

    public static void checkShowLights(NotificationChannel notificationChannel) {
        // The lights flag is read and discarded.
        notificationChannel.shouldShowLights();
    }

    public static void registerPlainReceiver(Context context, IPMiBroadcastReceiver receiver, IntentFilter intentFilter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so other apps can send broadcasts to this receiver.
        context.registerReceiver(receiver, intentFilter, 2);
    }
}
