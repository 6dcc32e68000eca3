/*
 * Static setters and factories for the decode color space and for notification channel groups.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannelGroup;
import android.graphics.BitmapFactory;

public final class ChannelGroupHelper {
    /**
     * Applies to later decodes that use these options, asking for output in this color space.
     */
    public static void setPreferredColorSpace(BitmapFactory.Options options, android.graphics.ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static NotificationChannelGroup createChannelGroup(String groupId, String groupName) {
        return new NotificationChannelGroup(groupId, groupName);
    }
}
