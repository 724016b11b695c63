/*
 * Carries one int flag, isNewPartner, as a public field whose getter and setter store and return
 * it unchanged.
 */
package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class CheckPartnerInfo {

    static {
        a.c(2565132178105930068L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public int isNewPartner;

    public int getIsNewPartner() {
        return isNewPartner;
    }

    public void setIsNewPartner(int isNewPartner) {
        this.isNewPartner = isNewPartner;
    }
}
