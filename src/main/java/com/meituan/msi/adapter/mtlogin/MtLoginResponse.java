/*
 * Carries one login result, a string code, in a public field on a class marked with MsiSupport.
 */
package com.meituan.msi.adapter.mtlogin;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class MtLoginResponse {
    static {
        b.a("e56477491c26f45ac350cf5afba26c16");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public String code;
}
