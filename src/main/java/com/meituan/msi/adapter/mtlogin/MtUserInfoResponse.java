/*
 * Pairs a user info object with a uuid string; the nested type adds a numeric userId to what it
 * inherits from UserInfo.
 */
package com.meituan.msi.adapter.mtlogin;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class MtUserInfoResponse {
    static {
        b.a("8f1165f3cf1c0c2bb168d2749b772379");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keep stops code shrinking from removing or renaming this nested type.
     */
    @MsiSupport
    @Keep
    public static class MTUserInfo extends UserInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long userId;
    }

    public MTUserInfo userInfo;

    public String uuid;
}
