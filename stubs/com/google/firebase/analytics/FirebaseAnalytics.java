// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics, not rebuilt):
// one instance a process, which logs each event it is sent while collection is enabled (logger
// "com.google.firebase.analytics").
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.logging.Logger;

public final class FirebaseAnalytics {

    private static final Logger LOG = Logger.getLogger("com.google.firebase.analytics");
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (collectionEnabled) LOG.info("logEvent " + name + " " + params);
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void resetAnalyticsData() {
        LOG.info("resetAnalyticsData");
    }
}
