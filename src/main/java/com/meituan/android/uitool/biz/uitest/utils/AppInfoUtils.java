package com.meituan.android.uitool.biz.uitest.utils;

import com.meituan.android.cipstorage.q;
import com.meituan.android.uitool.utils.ActivityUtils2;

/**
 * Who uses the tool and on what: the design (UI) id being compared and the user's mis account,
 * kept in the tool's "food_uetool_config" store like MockConfigStore's settings; and whether the
 * app's own test hooks are on.
 */
public class AppInfoUtils {

    private static volatile boolean enabled = true;

    private static q store() {
        return q.a(ActivityUtils2.getContext(), "food_uetool_config", 1);
    }

    public static String getUiId() {
        return store().b("ui_id", "");
    }

    public static void setUiId(String uiId) {
        store().a("ui_id", uiId);
    }

    /** The id of the design the marks belong to, which is the UI id. */
    public static String getId() {
        return getUiId();
    }

    public static String getMis() {
        return store().b("mis_id", "");
    }

    public static void setMis(String mis) {
        store().a("mis_id", mis);
    }

    /** The user the tool reports for: the mis account. */
    public static String getUser() {
        return getMis();
    }

    public static String getUserName() {
        return getMis();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AppInfoUtils.enabled = enabled;
    }
}
