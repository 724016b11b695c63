package com.sankuai.meituan.mtlive.core.horn;

import android.support.annotation.Keep;
import android.text.TextUtils;

import unnamed.ErrorReporter3;
import unnamed.RealtimeConfig;

/**
 * The live player's audio settings (Horn "MTLive_Player_Audio_Config"). Built from the cached config at start and
 * replaced by a later config when realtime updates are on.
 */
@Keep
public class AudioController extends RealtimeConfig {
    public static final String HORN_KEY = "MTLive_Player_Audio_Config";

    public static volatile AudioController mInstance;

    /**
     * Only the first call that finds mInstance null uses str. Null, empty or failing input leaves
     * a default instance.
     */
    public static AudioController createInstance(String str) {
        if (mInstance == null) {
            updateConfig(str);
            if (mInstance == null) {
                mInstance = new AudioController();
            }
        }
        return mInstance;
    }

    public static AudioController getInstance() {
        if (mInstance == null) {
            synchronized (AudioController.class) {
                if (mInstance == null) {
                    mInstance = new AudioController();
                }
            }
        }
        return mInstance;
    }

    private static void updateConfig(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            AudioController parsed = gson.fromJson(str, AudioController.class);
            if (parsed != null) {
                mInstance = parsed;
            }
        } catch (Throwable th) {
            ErrorReporter3.report(th, false);
        }
    }

    /**
     * Replaces the shared instance; runs only when realtimeUpdate() is true and str is non-empty.
     */
    public void realtimeUpdateHornConfig(String str) {
        if (!realtimeUpdate() || TextUtils.isEmpty(str)) {
            return;
        }
        updateConfig(str);
    }
}
