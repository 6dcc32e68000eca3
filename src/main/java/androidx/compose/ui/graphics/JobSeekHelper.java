/*
 * Static wrappers over color alpha, job constraints, media seeking, the availability notification
 * channel and job enqueueing.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.media.MediaPlayer;

public final class JobSeekHelper {
    public static float getAlpha(android.graphics.Color color) { return color.getComponent(3); }
    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean required) { builder.setRequiresBatteryNotLow(required); }
    /**
     * Mode 0 is MediaPlayer.SEEK_PREVIOUS_SYNC, which moves to the sync frame at or before msec,
     * not necessarily to the start.
     */
    public static void seekToStart(MediaPlayer mediaPlayer, long msec) { mediaPlayer.seekTo(msec, 0); }
    /**
     * Importance 4 is IMPORTANCE_HIGH, and the id matches the one AvailabilityChannelHelper looks
     * up.
     */
    public static NotificationChannel createAvailabilityChannel(String name) { return new NotificationChannel("com.google.android.gms.availability", name, 4); }
    public static void enqueueWorkItem(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) { jobScheduler.enqueue(jobInfo, jobWorkItem); }
}
