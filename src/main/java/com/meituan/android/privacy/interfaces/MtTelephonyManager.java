package com.meituan.android.privacy.interfaces;

import android.content.Context;
import android.provider.Settings;

/** Device identity reached through the privacy layer with a scene token. */
public class MtTelephonyManager {

    public final Context context;
    public final String token;

    public MtTelephonyManager(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    /** The ANDROID_ID of this device and app signing key, or null without a context. */
    public String getAndroidId() {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
