// Stand-in for the Ogury SDK's Ogury (not rebuilt): keeps the privacy data it is given.
package com.ogury.sdk;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Ogury {

    public static final Map<String, Boolean> privacyData = new ConcurrentHashMap<>();

    private Ogury() {
    }

    public static void setPrivacyData(Context context, String key, boolean value) {
        privacyData.put(key, value);
    }
}
