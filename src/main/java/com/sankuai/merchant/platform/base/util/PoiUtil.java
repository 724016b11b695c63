package com.sankuai.merchant.platform.base.util;

import android.text.TextUtils;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * The current poi and account under the name the digital-dish screens, the mini-program user info
 * api and the queueing module call: getPoiId is the current poi's id (see {@link Util}),
 * getAccountId the signed-in account's numeric id.
 */
public class PoiUtil extends Util {

    /** The signed-in account's id as a number; 0 when no one is signed in or the id is not numeric. */
    public static int getAccountId() {
        String id = AppShellGlobal.getAccountId();
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
