/*
 * Builds a notification channel at default importance from an id and a display name; the second
 * helper does nothing when called.
 */
package androidx.browser.trusted;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class f {
    public static NotificationChannel b(String channelId,
                                        String channelName) {
        return new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void g() {

    }
}
