// Stand-in for the base library's push service: there is no network here, so it sends nothing.
// It is not reached while the push server key stays hidden (see Encryption).
package com.alan.michael.base.firebase;

import android.util.Log;

import org.json.JSONObject;

import java.util.List;

public class PushNotificationSubmit {
    private static final String TAG = "PushNotificationSubmit";

    public PushNotificationSubmit(String key) {
    }

    public void setData(JSONObject data) {
    }

    public void setNotify(JSONObject notify) {
    }

    public void sendToDevices(List<String> tokens) {
        Log.d(TAG, "no push service here; nothing sent");
    }

    public void sendToAllDevices() {
        Log.d(TAG, "no push service here; nothing sent");
    }
}
