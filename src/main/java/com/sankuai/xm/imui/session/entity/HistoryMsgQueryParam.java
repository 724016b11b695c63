package com.sankuai.xm.imui.session.entity;

/**
 * Which earlier messages of a session to load: those sent between startTime and endTime (ms;
 * 0 leaves that end open), at most count of them.
 */
public class HistoryMsgQueryParam {

    private final long mStartTime;
    private final long mEndTime;
    private final int mCount;

    public HistoryMsgQueryParam(long startTime, long endTime, int count) {
        mStartTime = startTime;
        mEndTime = endTime;
        mCount = count;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public int getCount() {
        return mCount;
    }

    /** True when message time t falls in the range. */
    public boolean contains(long t) {
        return (mStartTime <= 0 || t >= mStartTime) && (mEndTime <= 0 || t <= mEndTime);
    }
}
