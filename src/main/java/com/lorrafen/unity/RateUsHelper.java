/*
 * Rating helpers for the Unity side, all acting on Unity's current activity. ShowRateUsDialog asks
 * Play's ReviewManager for review info; its completion listener passes the task through
 * completeReviewRequest, which launches the in-app review only if the request succeeded and
 * otherwise does nothing. OpenAppInPlayStore opens the app's store page with the market scheme and
 * falls back to the web page when that fails.
 */
package com.lorrafen.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.unity3d.player.UnityPlayer;

public class RateUsHelper {
    private static final String MARKET_APP_DETAILS_ID = "market://details?id=";
    private static final String MARKET_WEB_DETAILS_ID = "https://play.google.com/store/apps/details?id=";

    /**
     * Public bridge used by the completion lambda in ShowRateUsDialog; the raw Task is passed on
     * unchecked as a review-info task.
     */
    public static void completeReviewRequest(ReviewManager manager, Activity activity, Task task) {
        ShowRateUsDialogOnCompleteListener(task, manager, activity);
    }

    public static void OpenAppInPlayStore(String appId) {
        Activity activity = UnityPlayer.currentActivity;
        if (!OpenLink(activity, MARKET_APP_DETAILS_ID + appId)) {
            // The fallback's own result is ignored, so if neither link opens, nothing is reported.
            OpenLink(activity, MARKET_WEB_DETAILS_ID + appId);
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK (268435456). Returns false instead of throwing when starting
     * fails, for example when no installed app handles the link.
     */
    private static boolean OpenLink(Context context, String url) {
        Intent launchIntent = new Intent("android.intent.action.VIEW");
        launchIntent.addFlags(268435456);
        launchIntent.setData(Uri.parse(url));
        try {
            context.startActivity(launchIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void ShowRateUsDialog() {
        Activity context = UnityPlayer.currentActivity;
        ReviewManager manager = ReviewManagerFactory.create(context);
        // The manager and activity are captured so the listener can launch the flow with the same
        // manager that produced the review info.
        manager.requestReviewFlow().addOnCompleteListener(task -> completeReviewRequest(manager, context, task));
    }

    private static void ShowRateUsDialogOnCompleteListener(@NonNull Task<ReviewInfo> task, ReviewManager manager, Activity context) {
        if (task.isSuccessful()) {
            manager.launchReviewFlow(context, task.getResult());
        }
    }
}
