/*
 * Carries a single integer, waitConfirm, which reads 0 until it is set; its sign and range are not
 * checked.
 */
package com.sankuai.merchant.business.deal.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class CornerInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int waitConfirm;

    public int getWaitConfirm() {
        return waitConfirm;
    }

    public void setWaitConfirm(int waitConfirm) {
        this.waitConfirm = waitConfirm;
    }
}
