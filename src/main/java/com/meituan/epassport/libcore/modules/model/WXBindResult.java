/*
 * Read-only holder for one string, result, returned by getResult; no shown method assigns it, and
 * it starts as null.
 */
package com.meituan.epassport.libcore.modules.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class WXBindResult {
    /**
     * robust热更新标志变量
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("871d9205d301183857dc36d6c1d32728");
    }

    private String result;

    public String getResult() {
        return result;
    }
}
