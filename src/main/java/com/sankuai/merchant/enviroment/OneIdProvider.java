/*
 * Lazily caches a OneId read locally through OneIdHandler, retrying the lookup on each call until
 * a non-empty value is cached.
 */
package com.sankuai.merchant.enviroment;

import android.text.TextUtils;

import com.meituan.android.common.unionid.oneid.OneIdHandler;

public class OneIdProvider {

    static {
        com.meituan.android.paladin.b.a("7a509f232d788ae84a3a569419bd6da0");
    }

    public static String oneId = "";

    public static String getOneId() {
        if (hasOneId()) {
            return oneId;
        }
        // A null or empty result is stored as is, and the method then returns an empty string, so
        // callers never get null.
        oneId = OneIdHandler.getInstance(com.meituan.android.singleton.c.a()).getOneIdThroughLocal();
        if (hasOneId()) {
            return oneId;
        }
        return "";
    }

    private static boolean hasOneId() {
        return !TextUtils.isEmpty(oneId);
    }
}
