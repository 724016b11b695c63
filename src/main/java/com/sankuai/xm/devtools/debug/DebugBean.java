/*
 * Pairs an object with the time, in milliseconds since the epoch, when it was last marked active.
 * The constructor and updateActiveTs stamp the current clock, and setActiveTs accepts any value.
 */
package com.sankuai.xm.devtools.debug;

import com.meituan.android.paladin.a;

public class DebugBean<T> {
    static {
        a.c(-3022724909130491344L);
    }

    public T mObj;
    public long mActiveTs;

    public DebugBean(T obj) {
        mObj = obj;
        mActiveTs = System.currentTimeMillis();
    }

    public long getActiveTs() {
        return mActiveTs;
    }

    public T getObj() {
        return mObj;
    }

    public void setActiveTs(long activeTs) {
        mActiveTs = activeTs;
    }

    public void setObj(T obj) {
        mObj = obj;
    }

    public void updateActiveTs() {
        mActiveTs = System.currentTimeMillis();
    }
}
