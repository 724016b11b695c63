/*
 * Carries a single integer, isNewPartner, which reads 0 until it is set; no value range is
 * enforced here.
 */
package com.sankuai.merchant.business.deal.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class CheckPartnerInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int isNewPartner;

    public int getIsNewPartner() {
        return isNewPartner;
    }

    public void setIsNewPartner(int isNewPartner) {
        this.isNewPartner = isNewPartner;
    }
}
