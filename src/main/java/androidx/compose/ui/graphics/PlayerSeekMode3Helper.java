/*
 * Seeks to msec with mode 3, MediaPlayer.SEEK_CLOSEST, the exact frame.
 */
package androidx.compose.ui.graphics;

import android.media.MediaPlayer;

public final class PlayerSeekMode3Helper {
    public static void seekToMode3(MediaPlayer mediaPlayer, long msec) {
        mediaPlayer.seekTo(msec, 3);
    }
}
