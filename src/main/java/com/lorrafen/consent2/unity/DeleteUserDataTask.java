/*
 * Sends an EDeleteUserData message to Unity by posting it on the shared UnityMessenger handler.
 * The payload is built from an empty map, so it is the JSON text {}. If that handler is still
 * null, the message is silently dropped.
 */
package com.lorrafen.consent2.unity;

import android.os.Handler;

import bridge.UnityMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import functions.ActionRunnable;
import bridge.UnityMessenger;

public final class DeleteUserDataTask implements ActionRunnable {
    @Override
    public final void run() {
        Map<String, Object> args = new HashMap<>();
        JSONObject object = new JSONObject(args);
        UnityMessage callback = new UnityMessage("EDeleteUserData", object.toString());
        Handler handler = UnityMessenger.handler;
        if (handler != null) {
            handler.post(callback);
        }
    }
}
