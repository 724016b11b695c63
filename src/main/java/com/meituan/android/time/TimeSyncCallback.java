package com.meituan.android.time;

public interface TimeSyncCallback {
    /**
     * 同步的状态发生变化的回调
     *
     * @param isSynced 是否已经同步
     */
    void onSyncStateChanged(boolean isSynced);
}
