package com.meituan.android.mrn.utils.event;

/**
 * 事件对象的基类, 记录发送时间
 */
public class EventObject {
    public long mTimestamp = System.currentTimeMillis();

    public long getTimestamp() {
        return mTimestamp;
    }
}
