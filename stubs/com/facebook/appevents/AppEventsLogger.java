// Stand-in for the Facebook SDK's AppEventsLogger (not rebuilt): logs each app event it is sent
// (logger "com.facebook.appevents").
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.logging.Logger;

public class AppEventsLogger {

    private static final Logger LOG = Logger.getLogger("com.facebook.appevents");

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        LOG.info("logEvent " + eventName + " " + parameters);
    }

    public static void clearUserData() {
        LOG.info("clearUserData");
    }
}
