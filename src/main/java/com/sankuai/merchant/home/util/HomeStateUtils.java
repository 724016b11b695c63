package com.sankuai.merchant.home.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sankuai.merchant.enviroment.MerchantEnv;

/**
 * 首页相关的开关状态，读自应用默认的 SharedPreferences。
 */
public final class HomeStateUtils {

    /** The voice master switch, written by the voice settings ("key_kp_voice_status"). */
    private static final String KEY_VOICE_STATUS = "key_kp_voice_status";
    /** Whether to remind by voice when the app goes to the background. */
    private static final String KEY_BACKGROUND_REMIND = "merchant_background_remind";

    private HomeStateUtils() {
    }

    /** On unless the user turned voice announcements off; off without an application. */
    public static boolean isVoiceEnabled() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(KEY_VOICE_STATUS, true);
    }

    /** On unless turned off; off without an application. */
    public static boolean isBackgroundRemindEnabled() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(KEY_BACKGROUND_REMIND, true);
    }

    private static SharedPreferences prefs() {
        Context context = MerchantEnv.getApplication();
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }
}
