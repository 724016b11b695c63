/*
 * Response for getPushToken, whose one field holds the token that PushTokenApi has checked is
 * non-empty.
 */
package com.meituan.msi.pushtoken;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class PushTokenResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String pushToken;

    static {
        a.c(4962543916812196183L);
    }
}
