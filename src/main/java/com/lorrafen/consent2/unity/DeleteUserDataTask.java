package com.lorrafen.consent2.unity;

import android.os.Handler;

import com.amazon.aps.ads.util.adview.f;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import functions.ActionRunnable;
import messaging.UnityMessenger;

public final class DeleteUserDataTask implements ActionRunnable {
    @Override
    public final void run() {
        Map<String, Object> args = new HashMap<>();
        // The empty map becomes the payload "{}".
        JSONObject object = new JSONObject(args);
        f callback = new f("EDeleteUserData", object.toString());
        Handler handler = UnityMessenger.handler;
        // Without a messenger handler the EDeleteUserData message is dropped, not queued.
        if (handler != null) {
            handler.post(callback);
        }
    }
}
