// Stand-in for Firebase Crashlytics (not rebuilt): logs each non-fatal error it is sent (logger
// "com.google.firebase.crashlytics").
package com.google.firebase.crashlytics;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class FirebaseCrashlytics {

    private static final Logger LOG = Logger.getLogger("com.google.firebase.crashlytics");
    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void recordException(Throwable throwable) {
        LOG.log(Level.INFO, "recordException", throwable);
    }
}
