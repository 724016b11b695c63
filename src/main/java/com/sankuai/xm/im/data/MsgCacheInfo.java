package com.sankuai.xm.im.data;

/**
 * Bookkeeping of one conversation's messages held in memory: when it was last used (activeTs, for
 * eviction) and how far into its history the cache reaches (offset).
 */
public class MsgCacheInfo {
    public long slId;
    public short toAppid;
    public long activeTs;
    public int offset;
}
