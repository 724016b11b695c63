/*
 * Gathers per-device request parameters once and returns them through getters: channel, model, SDK
 * level, device id, uuid, and fixed medium, term and app key. The constructor fills static fields
 * and runs only on the first getInstance call, so the Context from that call decides every value.
 * After construction, only getInputMethod and getReqTime change state.
 */
package com.sankuai.meituan.merchant.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.meituan.android.common.channel.ChannelReader;
import unnamed.DeviceConfig;
import unnamed.UiUtil;

@NoProGuard
public class UtmGenerator {
    private static volatile UtmGenerator utmGenerator;

    private static int inputMethod;

    private static String utmMedium;
    private static String utmSource;
    private static String utmTerm;
    private static String deviceId;
    private static String cModel;
    private static int cSdk;
    private static String uuid;
    private static String appKey;
    private static String reqTime;

    private UtmGenerator(Context mContext) {
        inputMethod = 0;
        utmMedium = "android";
        utmTerm = "4.7";
        cModel = Build.MODEL;
        cSdk = Build.VERSION.SDK_INT;
        // Read once here, so later changes to DeviceConfig.uuid are not picked up.
        uuid = DeviceConfig.uuid;
        appKey = "app";
        reqTime = String.valueOf(System.currentTimeMillis() / 1000);
        // Any failure while reading the channel falls back to "ecom".
        try {
            utmSource = ChannelReader.getChannel(mContext);
        } catch (Exception e) {
            utmSource = "ecom";
        }
        deviceId = null;
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId may throw, e.g. a SecurityException without phone-state permission. The
        // error is swallowed and the ANDROID_ID fallback and then the empty-string fallback apply,
        // so deviceId is never null.
        try {
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
        }
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (deviceId == null) {
            deviceId = "";
        }
    }

    public static UtmGenerator getInstance(Context mContext) {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads.
        if (utmGenerator == null) {
            synchronized (UtmGenerator.class) {
                if (utmGenerator == null) {
                    utmGenerator = new UtmGenerator(mContext);
                }
            }
        }
        return utmGenerator;
    }

    public String getInputMethod(Context mContext, String url) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        if(url.equals("/verify") || url.equals("/superVerify")){
            // OR, not assignment: bits persist in the static field for the process. A pref value
            // of 1 on /verify returns "1"; a later push adds bit 2 for "3", and every call after
            // that returns "3".
            inputMethod |= preferences.getInt("pref_inputmethod", 0);
        }
        if(preferences.getBoolean("from_push", false)){
            // flag bit for requests opened from a push notification
            inputMethod |= 2;
            // Clearing the flag counts each push once, although its bit stays set.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("from_push", false);
            UiUtil.commitEditor(editor);
        }
        return String.valueOf(inputMethod);
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public String getUtmTerm() {
        return utmTerm;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getModel() {
        return cModel;
    }

    public String getSdk() {
        return String.valueOf(cSdk);
    }

    public String getUuid() {
        return uuid;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getReqTime() {
        // Recomputed on each call as whole epoch seconds, e.g. 12345678 ms gives "12345".
        reqTime = String.valueOf(System.currentTimeMillis() / 1000);
        return reqTime;
    }
}
