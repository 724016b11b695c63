package com.meituan.android.common.horn.extra.sync;

/** One topic's subscription on the sync channel. */
public interface ISyncClient {
    /** Acknowledges the last message received, once it is applied. */
    void ackMsg();
}
