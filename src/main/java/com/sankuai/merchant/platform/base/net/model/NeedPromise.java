/*
 * Holds two independent flags: whether a promise is needed and whether one was already given. Both
 * default to false, and nothing ties one to the other.
 */
package com.sankuai.merchant.platform.base.net.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class NeedPromise {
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
