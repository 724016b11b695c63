package com.meituan.android.common.horn.extra.sync;

/** Told when the sync channel is ready and when the server drops an old config version. */
public interface ISyncServiceListener {
    void onSyncServiceReady();

    void onConfigCleanOldVersion(String topic, long version);
}
