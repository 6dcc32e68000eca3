/*
 * Sets the metrics stream source, passing the int through unchanged.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackStreamHelper {
    public static void setStreamSource(PlaybackMetrics.Builder builder, int streamSource) { builder.setStreamSource(streamSource); }
}
