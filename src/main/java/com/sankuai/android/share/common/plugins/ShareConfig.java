/*
 * Reads two share settings from Horn's cached configuration through one eagerly built instance
 * returned by getInstance. getUserDefinedConfig reads the "share_user_defined" entry once and
 * keeps it in a static field for later calls. isStandardInterfaceEnabled reads its switch again on
 * every call and parses it as JSON. Both methods first let a loaded Robust patch take over through
 * PatchProxy.
 */
package com.sankuai.android.share.common.plugins;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于检查、获取用户自定义的配置
 */
public class ShareConfig {

    /**
     * Raw cached string, where null means not read yet, so a null result from Horn is fetched
     * again on the next call.
     */
    private static String userDefinedConfig;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ShareConfig instance;

    static {
        b.a("941d87cc28ad8e77156e7a0425516d80");
        instance = new ShareConfig();
    }

    public static ShareConfig getInstance() {
        return instance;
    }

    public String getUserDefinedConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Hot-patch dispatch: a loaded patch replaces this method's body
        if (PatchProxy.isSupport(args, this, redirect, false, "11b5ea5a38fd0464950b5b40f6011572",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false,
                    "11b5ea5a38fd0464950b5b40f6011572");
        }
        if (userDefinedConfig == null) {
            userDefinedConfig = Horn.accessCache("share_user_defined");
        }
        return userDefinedConfig;
    }

    public boolean isStandardInterfaceEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Hot-patch dispatch: a loaded patch replaces this method's body
        if (PatchProxy.isSupport(args, this, redirect, false, "bebf1e603efd897ca0dac7d5c3154679",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false,
                    "bebf1e603efd897ca0dac7d5c3154679");
        }
        // Expected as a JSON object holding a same-named key, e.g.
        // {"share_standard_interface_switch":true} returns true.
        String hornSwitch = Horn.accessCache("share_standard_interface_switch");
        if (!TextUtils.isEmpty(hornSwitch)) {
            try {
                JSONObject jsonObject = new JSONObject(hornSwitch);
                if (jsonObject.has("share_standard_interface_switch")) {
                    return jsonObject.getBoolean("share_standard_interface_switch");
                }
            } catch (JSONException e) {
                //do nothing
            }
        }
        // An empty value, a missing key, unparsable JSON or a non-boolean value all end here as
        // false.
        return false;
    }

}
