/*
 * Holds account values in a @Keep class and converts them into a BizAccount through a single
 * static method.
 */
package com.sankuai.merchant.coremodule.passport;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.user.BizAccount;

// Single-letter field names are kept as declared; the class is @Keep.
@Keep
public class ObfuscatedBizAccount {
    /**
     * The static converter passes null as the receiver and true to PatchProxy, the form these
     * checks use for a static method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as false, while h starts as true.
     */
    private boolean i;
    private String a = "";
    private String b = "";
    private String c = "";
    // 是否是主账号
    private boolean h = true;
    private String d = "";
    private String e = "";
    // 主账号类型
    private String f = "";
    // 绑定手机号
    private String g = "";


    /**
     * Fields are passed by position in the order a, b, c, h, d, e, i, f, g, so the constructor's
     * parameter order, not the declaration order, decides the mapping. A null account throws
     * NullPointerException when no patch takes the call.
     */
    public static BizAccount getNormalBizAccountFromObfuscatedBizAccount(ObfuscatedBizAccount account) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{account}, null, changeQuickRedirect, true, 16134)) {
            return (BizAccount) PatchProxy.accessDispatch(new Object[]{account}, null, changeQuickRedirect, true, 16134);
        }
        return new BizAccount(
                account.a,
                account.b,
                account.c,
                account.h,
                account.d,
                account.e,
                account.i,
                account.f,
                account.g
        );
    }

}
