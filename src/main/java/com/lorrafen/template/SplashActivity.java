/*
 * Splash screen built on the consent splash activity that relays each lifecycle event it overrides
 * to WrapperAndroid. When startMainActivity is called it opens TemplateActivity without finishing
 * itself.
 */
package com.lorrafen.template;

import android.content.Intent;
import android.os.Bundle;

import com.lorrafen.ads.consent.AdsSplashConsentActivity;
import com.lorrafen.wrappers.WrapperAndroid;

import org.jetbrains.annotations.Nullable;

public class SplashActivity extends AdsSplashConsentActivity {
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Non-tablet devices are locked to portrait (orientation 1) before super.onCreate, so the
        // screen is never laid out in landscape first.
        if (!getResources().getBoolean(com.lorrafen.color.sort.puzzle.R.bool.is_tablet)) {
            setRequestedOrientation(1);
        }
        super.onCreate(savedInstanceState);
        WrapperAndroid.OnCreate(this, savedInstanceState);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Unlike onCreate, the wrapper here and in onPause and onResume is told before the base
        // class handles the event.
        WrapperAndroid.OnNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public final void onPause() {
        WrapperAndroid.OnPause(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        WrapperAndroid.OnResume(this);
        super.onResume();
    }

    @Override
    public final void startMainActivity() {
        Intent startActivityIntent = new Intent(this, TemplateActivity.class);
        startActivity(startActivityIntent);
    }
}
