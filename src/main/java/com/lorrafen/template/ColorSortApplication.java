/*
 * Application that creates the AdsManager singleton with this application in initialize. While
 * attaching its base context it sets one logging level shared by the app and SDK loggers.
 */
package com.lorrafen.template;

import app.compat.LocaleUtils;

import android.content.Context;

import java.util.logging.Level;

import ads.core.AdsManager;

import singleton.SingletonHolder;

import application.BaseApplication;

import applog.AppLog;
import sdklog.SdkLog;

public class ColorSortApplication extends BaseApplication {
    @Override
    public final void initialize() {
        SingletonHolder provider = AdsManager.Companion;
        provider.getInstance(this);
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // LocaleUtils.isLoggingEnabled on the base context picks full logging or none; there is no
        // middle level.
        Level level = LocaleUtils.isLoggingEnabled(base) ? Level.ALL : Level.OFF;
        AppLog.logger.setLevel(level);
        SdkLog.logger.setLevel(level);
    }
}
