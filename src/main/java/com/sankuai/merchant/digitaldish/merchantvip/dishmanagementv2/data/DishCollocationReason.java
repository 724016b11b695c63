/*
 * Holds one collocation reason string for a dish in a plain bean with a getter and setter. The
 * @Keep annotation keeps code shrinking from removing or renaming the class.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DishCollocationReason {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String reason;

    static {
        b.a("5359fead379e7134dfeda3849d60b9a9");
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String str) {
        this.reason = str;
    }
}
