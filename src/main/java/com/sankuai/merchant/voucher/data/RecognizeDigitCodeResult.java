/*
 * Wraps one result string, data, with a getter and setter and no other logic.
 */
package com.sankuai.merchant.voucher.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class RecognizeDigitCodeResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4013435040641146728L);
    }

    public String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
