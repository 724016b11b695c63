package com.dianping.live.live.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * The phone maker's system as the live module tells them apart; 8 is vivo's Funtouch OS (the
 * one {@link OverlayPermission} asks about), 0 any other.
 */
public class CloseClickListener {

    public static int getRomType() {
        String vivo = getProp("ro.vivo.os.version");
        if (!TextUtils.isEmpty(vivo) || "vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            return 8;
        }
        return 0;
    }

    private static String getProp(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
