/*
 * Holds two independent boolean flags, needPromise and promised, both false until set; nothing
 * links them, so promised can be true while needPromise is false.
 */
package com.sankuai.merchant.business.deal.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class NeedPromise {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean needPromise;
    private boolean promised;

    public boolean isNeedPromise() {
        return needPromise;
    }

    public void setNeedPromise(boolean needPromise) {
        this.needPromise = needPromise;
    }

    public boolean isPromised() {
        return promised;
    }

    public void setPromised(boolean promised) {
        this.promised = promised;
    }
}
