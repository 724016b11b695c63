/*
 * Response for a permission check, holding only whether the permission is granted.
 */
package com.meituan.msi.api.authorize;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class CheckPermissionResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean authorized;

    static {
        b.a("");
    }
}
