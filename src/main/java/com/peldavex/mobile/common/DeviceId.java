package com.peldavex.mobile.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceId {

    /**
     * A random id made on the first call and kept in the app's preferences, so it stays the same
     * for this device.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("k3dx_device", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit() writes before it returns, and the method is synchronized, so two first
            // calls can't keep different ids.
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }
}
