/*
 * Holds two settings. The test-environment switch is persisted through CIPStorageCenter under the
 * titans channel. The new-Titans override lives in static fields for the whole process.
 * setNewTitans pins the override, isNewTitans answers from it or from the caller's default, and
 * setEnvTest resets it to unset.
 */
package com.sankuai.titans.debug.business.env;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.a;

public class TitansEnvUtils {
    public static final String TITANS_CHANNEL = "titans";
    public static final String TITANS_ENV_SWITCHER = "titans_env_switcher";

    public static final int NEW_TITANS_STATUS_NULL = 1;    //未进行设置

    public static final int NEW_TITANS_STATUS_ENABLE = 2;  //开启
    public static final int NEW_TITANS_STATUS_DISABLE = 3; //关闭

    /**
     * Starts unset and is kept only in memory, so each new process begins unset again.
     */
    public static int newTitansStatus = NEW_TITANS_STATUS_NULL;
    public static boolean newTitansEnable = false;

    static {
        a.c(-7175077764079746261L);
    }

    public static boolean isEnvTest(Context context) {
        return CIPStorageCenter.instance(context, TITANS_CHANNEL).getBoolean(TITANS_ENV_SWITCHER, false);
    }

    public static boolean isNewTitans(boolean newTitansEnable) {
        // While unset, the caller's default is returned and also cached in the static field:
        // isNewTitans(true) returns true, and newTitansEnable() then reports true. A disabled
        // status returns false whatever is passed.
        if (NEW_TITANS_STATUS_NULL == newTitansStatus) {
            TitansEnvUtils.newTitansEnable = newTitansEnable;
            return newTitansEnable;
        } else if (NEW_TITANS_STATUS_ENABLE == newTitansStatus) {
            return true;
        }

        return false;
    }

    public static void setEnvTest(Context context, boolean enable) {
        CIPStorageCenter.instance(context, TITANS_CHANNEL).setBoolean(TITANS_ENV_SWITCHER, enable);
        // Changing the environment drops any manual override, so the next isNewTitans call falls
        // back to the caller's default.
        newTitansStatus = NEW_TITANS_STATUS_NULL;
    }

    public static void setNewTitans(boolean enable) {
        // Pins the status so that later isNewTitans calls ignore their argument until setEnvTest
        // resets it.
        newTitansStatus = enable ? NEW_TITANS_STATUS_ENABLE : NEW_TITANS_STATUS_DISABLE;
        newTitansEnable = enable;
    }

    public static boolean newTitansEnable() {
        return newTitansEnable;
    }
}
