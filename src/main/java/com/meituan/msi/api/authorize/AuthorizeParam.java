/*
 * Request for an authorization call, carrying the scope to authorize and an optional nested
 * MtParam with a scene token.
 */
package com.meituan.msi.api.authorize;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class AuthorizeParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String scope;

    static {
        b.a("");
    }

    @MsiSupport
    public static class MtParam {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String sceneToken;
    }

    public MtParam _mt;
}
