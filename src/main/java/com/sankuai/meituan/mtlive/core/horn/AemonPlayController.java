package com.sankuai.meituan.mtlive.core.horn;

import android.support.annotation.Keep;
import android.text.TextUtils;

import unnamed.ErrorReporter3;
import unnamed.RealtimeConfig;

/**
 * The Aemon player's settings (Horn "MTLive_Aemon_Player_Config"). Built from the cached config at start and
 * replaced by a later config when realtime updates are on.
 */
@Keep
public class AemonPlayController extends RealtimeConfig {
    public static final String HORN_KEY = "MTLive_Aemon_Player_Config";

    public static volatile AemonPlayController mInstance;

    /**
     * Only the first call that finds mInstance null uses str. Null, empty or failing input leaves
     * a default instance.
     */
    public static AemonPlayController createInstance(String str) {
        if (mInstance == null) {
            updateConfig(str);
            if (mInstance == null) {
                mInstance = new AemonPlayController();
            }
        }
        return mInstance;
    }

    public static AemonPlayController getInstance() {
        if (mInstance == null) {
            synchronized (AemonPlayController.class) {
                if (mInstance == null) {
                    mInstance = new AemonPlayController();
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
            AemonPlayController parsed = gson.fromJson(str, AemonPlayController.class);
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
