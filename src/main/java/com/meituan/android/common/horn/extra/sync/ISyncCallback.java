package com.meituan.android.common.horn.extra.sync;

/** What the sync channel tells the owner of one topic. */
public interface ISyncCallback {
    /** The server holds a newer version of the config than the one applied. */
    void onConfigVersionUpgrade(long newVersion);

    /** The first sync found the applied config current. */
    void onBeginSyncNotModified();

    void onBeginSyncFailed(String type);
}
