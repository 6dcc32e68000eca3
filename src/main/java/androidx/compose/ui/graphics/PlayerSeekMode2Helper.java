/*
 * Seeks to msec with mode 2, MediaPlayer.SEEK_CLOSEST_SYNC.
 */
package androidx.compose.ui.graphics;

import android.media.MediaPlayer;

public final class PlayerSeekMode2Helper {
    public static void seekToMode2(MediaPlayer mediaPlayer, long msec) {
        mediaPlayer.seekTo(msec, 2);
    }
}
