/*
 * Static wrappers for a job's storage constraint, next-sync seeking and job work items.
 */
package androidx.compose.ui.graphics;

import android.media.MediaPlayer;

public final class JobWorkHelper {
    public static void setStorageNotLowRequired(android.app.job.JobInfo.Builder builder, boolean required) { builder.setRequiresStorageNotLow(required); }
    /**
     * Mode 1 is MediaPlayer.SEEK_NEXT_SYNC, which moves to the sync frame at or after msec.
     */
    public static void seekToMode1(MediaPlayer mediaPlayer, long msec) { mediaPlayer.seekTo(msec, 1); }
    public static android.app.job.JobWorkItem createWorkItem(android.content.Intent intent) { return new android.app.job.JobWorkItem(intent); }
}
