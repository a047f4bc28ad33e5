/*
 * Stand-in for the channel SDK's extras (not served): the device id is ANDROID_ID, the channel
 * type is 0 (no channel) and no extras are configured.
 */
package com.quicksdk;

import android.app.Activity;
import android.provider.Settings;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public String getDeviceID(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public int getChannelType() {
        return 0;
    }

    public String getExtrasConfig(String key) {
        return null;
    }
}
