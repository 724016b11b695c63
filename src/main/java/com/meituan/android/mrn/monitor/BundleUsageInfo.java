/*
 * Counts how often a page is entered: a running total, a count for the current day, and the time
 * of the last entry. The daily count resets lazily: it is zeroed before being read or incremented
 * whenever the last entry time is not today.
 */
package com.meituan.android.mrn.monitor;

import com.meituan.android.mrn.utils.TimeUtils;
import com.meituan.android.paladin.a;

public class BundleUsageInfo {
    public long mLastPageEnterTime;
    public int mTotalPageEnterCount;
    public int mPageEnterCountDaily;

    static {
        a.c(-4466968026347146613L);
    }

    public BundleUsageInfo() {
        mLastPageEnterTime = 0;
        mTotalPageEnterCount = 0;
        mPageEnterCountDaily = 0;
    }

    private void renewPageEnterCountDaily() {
        if (!TimeUtils.isToday(mLastPageEnterTime)) {
            mPageEnterCountDaily = 0;
        }
    }

    public int getPageEnterCountDaily() {
        renewPageEnterCountDaily();
        return mPageEnterCountDaily;
    }

    /**
     * The reset must run before the timestamp is overwritten, because it checks the previous
     * entry's time. The first entry on a new day therefore gives a daily count of 1. The method
     * returns this so calls can be chained.
     */
    public BundleUsageInfo onEnterPage(long timeStamp) {
        renewPageEnterCountDaily();
        mTotalPageEnterCount++;
        mPageEnterCountDaily++;
        mLastPageEnterTime = timeStamp;
        return this;
    }

    public long getLastPageEnterTime() {
        return mLastPageEnterTime;
    }

    public int getTotalPageEnterCount() {
        return mTotalPageEnterCount;
    }

    @Override
    public String toString() {
        return "BundleUsageInfo{" +
                "mLastPageEnterTime=" + mLastPageEnterTime +
                ", mTotalPageEnterCount=" + mTotalPageEnterCount +
                ", mPageEnterCountDaily=" + mPageEnterCountDaily +
                '}';
    }
}
