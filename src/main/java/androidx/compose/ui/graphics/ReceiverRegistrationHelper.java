/*
 * Registers broadcast receivers with flag 4, Context.RECEIVER_NOT_EXPORTED, so other apps cannot
 * send broadcasts to them.
 */
package androidx.compose.ui.graphics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.mbridge.msdk.out.LoadingActivity;

public final class ReceiverRegistrationHelper {
    public static Intent registerReceiverWithHandler(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, Handler handler) {
        // A null permission means senders need none. Broadcasts run on the handler's thread, or on
        // the main thread when handler is null.
        return context.registerReceiver(broadcastReceiver, intentFilter, null, handler, 4);
    }

    public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static void registerActivityReceiver(LoadingActivity loadingActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Registers through the activity as its context, so the registration belongs to that
        // activity.
        loadingActivity.registerReceiver(broadcastReceiver, intentFilter, 4);
    }
}
