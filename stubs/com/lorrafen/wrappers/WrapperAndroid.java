// Stand-in for the Unity side's Android wrapper (built with the Unity project, not here): keeps the
// activity whose lifecycle it is told of, and its last intent.
package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class WrapperAndroid {

    public static Activity activity;
    public static Intent intent;
    public static boolean resumed;

    private WrapperAndroid() {
    }

    public static void OnCreate(Activity a, Bundle savedInstanceState) {
        activity = a;
        intent = a.getIntent();
    }

    public static void OnNewIntent(Activity a, Intent i) {
        activity = a;
        intent = i;
    }

    public static void OnPause(Activity a) {
        resumed = false;
    }

    public static void OnResume(Activity a) {
        activity = a;
        resumed = true;
    }
}
