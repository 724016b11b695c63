/*
 * Plain data holder pairing a closed flag with a close time kept as a long, each with one
 * unchecked getter and setter.
 */
package com.sankuai.meituan.merchant.model;

import com.sankuai.meituan.merchant.network.NoProGuard;

@NoProGuard
public class StripeSaveModel {
    private boolean isClose;
    /**
     * Defaults to 0, as isClose defaults to false, until a setter runs.
     */
    private long    closeTime;

    public boolean isClose() {
        return isClose;
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }
}
