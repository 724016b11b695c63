/*
 * A plain holder for a login flag and user id, which default to false and null.
 */
package com.meituan.doraemon.sdk.base;

import com.meituan.robust.ChangeQuickRedirect;

public class LoginStatus {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean hasLogin;
    public String userId;
}
