package com.meituan.android.common.horn.extra.sync;

import android.content.Context;

/** A long-connection channel that keeps Horn configs in step with the server. */
public interface ISyncService {
    void setReSyncSwitch(boolean enable);

    void startConfigCleanSync();

    ISyncClient startConfigSync(String topic, ISyncCallback callback, boolean preview);

    void registerSyncListener(ISyncServiceListener listener);

    /** The channel's connection is up: the service starts its client and syncs the waiting topics. */
    void onPikeReady(Context context);
}
