/*
 * Holds an auth reply as public fields: a success flag and the authorization string, set directly
 * by whoever fills it.
 */
package com.meituan.android.mss.msi.upload.auth;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class AuthResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 是否成功
     */
    public boolean success;
    /**
     * authorization
     */
    public String auth;

    static {
        a.c(7151178376428627381L);
    }
}
