// Stand-in for Google Play services' GoogleApiAvailability (device service, not rebuilt).
package com.google.android.gms.common;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }
}
