package com.meituan.android.cipstorage;

/** What one CIPS channel holds on disk, as CIPStorageCenter.scanChannelUsage found it. */
public class ChannelUsage {

    public final String channel;
    /** Bytes of the channel's values file. */
    public long storageSize;
    /** Bytes of the channel's files in the files directories. */
    public long fileSize;
    /** Bytes of the channel's files in the cache directories. */
    public long cacheSize;

    public ChannelUsage(String channel) {
        this.channel = channel;
    }
}
