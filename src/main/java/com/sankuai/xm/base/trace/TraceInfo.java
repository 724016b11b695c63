package com.sankuai.xm.base.trace;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One traced step: the trace it belongs to (its id, plus ids of traces merged into it), its name,
 * the thread it ran on and when it started and ended.
 */
public class TraceInfo implements Cloneable {

    private static final AtomicLong sNextId = new AtomicLong(System.currentTimeMillis() << 8);

    private long mTraceId;
    private Set<Long> mSharedTraceIds = new LinkedHashSet<>();
    private String mName;
    private TraceType mType = TraceType.normal;
    private Object[] mArgs;
    private long mEntryTime;
    private long mExitTime;
    private long mThreadId;
    private String mThreadName;
    private Throwable mException;
    private Object mRetValue;

    public TraceInfo() {
        this(sNextId.incrementAndGet(), null);
    }

    public TraceInfo(long traceId, String name) {
        mTraceId = traceId;
        mName = name;
        mEntryTime = System.currentTimeMillis();
        Thread t = Thread.currentThread();
        mThreadId = t.getId();
        mThreadName = t.getName();
    }

    public long getTraceId() {
        return mTraceId;
    }

    public synchronized void addSharedTraceId(long traceId) {
        if (traceId != mTraceId) {
            mSharedTraceIds.add(traceId);
        }
    }

    public synchronized Set<Long> getAllTraceIds() {
        Set<Long> ids = new LinkedHashSet<>();
        ids.add(mTraceId);
        ids.addAll(mSharedTraceIds);
        return ids;
    }

    public String getName() {
        return mName;
    }

    public TraceType getType() {
        return mType;
    }

    public void setType(TraceType type) {
        mType = type;
    }

    public Object[] getArgs() {
        return mArgs;
    }

    public void setArgs(Object[] args) {
        mArgs = args;
    }

    public long getEntryTime() {
        return mEntryTime;
    }

    public long getExitTime() {
        return mExitTime;
    }

    public void setExitTime(long exitTime) {
        mExitTime = exitTime;
    }

    public long getThreadId() {
        return mThreadId;
    }

    public String getThreadName() {
        return mThreadName;
    }

    public Throwable getException() {
        return mException;
    }

    public void setException(Throwable exception) {
        mException = exception;
    }

    public Object getRetValue() {
        return mRetValue;
    }

    public void setRetValue(Object retValue) {
        mRetValue = retValue;
    }

    @Override
    public TraceInfo clone() {
        try {
            TraceInfo copy = (TraceInfo) super.clone();
            synchronized (this) {
                copy.mSharedTraceIds = new LinkedHashSet<>(mSharedTraceIds);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "TraceInfo{traceId=" + mTraceId + ", name=" + mName + ", type=" + mType + ", thread=" + mThreadName + "}";
    }
}
