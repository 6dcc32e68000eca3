/*
 * Static wrappers for notification grouping, the permission-request channel, autofill importance
 * and audio focus builders.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;

public final class NotificationViewHelper {
    public static void setGroupAlert(android.app.Notification.Builder builder, int alertBehavior) { builder.setGroupAlertBehavior(alertBehavior); }
    public static void deleteRequestChannel(NotificationManager notificationManager) { notificationManager.deleteNotificationChannel("request_permission_channel"); }
    /**
     * 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
     */
    public static void markImportantForAutofill(android.view.View view) { view.setImportantForAutofill(1); }
    /**
     * Focus gain 2 is AudioManager.AUDIOFOCUS_GAIN_TRANSIENT.
     */
    public static android.media.AudioFocusRequest.Builder createAudioFocusBuilder() { return new android.media.AudioFocusRequest.Builder(2); }
}
