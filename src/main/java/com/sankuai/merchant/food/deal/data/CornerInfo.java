/*
 * Holds a single integer count, waitConfirm, that starts at zero and is read and written through
 * plain accessors.
 */
package com.sankuai.merchant.food.deal.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class CornerInfo {
    private int waitConfirm;

    public CornerInfo() {
    }

    public int getWaitConfirm() {
        return waitConfirm;
    }

    public void setWaitConfirm(int waitConfirm) {
        this.waitConfirm = waitConfirm;
    }
}
