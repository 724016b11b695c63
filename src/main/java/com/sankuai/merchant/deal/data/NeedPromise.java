/*
 * Holds two booleans, needPromise and promised, each with its own getter and setter. Both default
 * to false, and nothing here ties one to the other.
 */
package com.sankuai.merchant.deal.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class NeedPromise {
    static {
        a.c(398795163195289638L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean needPromise;
    public boolean promised;

    public boolean isNeedPromise() {
        return this.needPromise;
    }

    public boolean isPromised() {
        return this.promised;
    }

    public void setNeedPromise(boolean needPromise) {
        this.needPromise = needPromise;
    }

    public void setPromised(boolean promised) {
        this.promised = promised;
    }
}
