/*
 * Carries one int value, waitConfirm, as a public field with a getter and setter that store and
 * return it unchanged.
 */
package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class CornerInfo {

    static {
        a.c(6781776068240307874L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public int waitConfirm;

    public int getWaitConfirm() {
        return waitConfirm;
    }

    public void setWaitConfirm(int waitConfirm) {
        this.waitConfirm = waitConfirm;
    }
}
