package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the TalkingData analytics SDK, which no registry serves: only the device id that the
 * request header carries, taken from the device's ANDROID_ID.
 */
public final class TCAgent {

    private TCAgent() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
