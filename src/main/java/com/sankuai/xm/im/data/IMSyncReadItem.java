package com.sankuai.xm.im.data;

/**
 * How far a conversation has been read on any of the account's devices: messages stamped before
 * rstamp count as read.
 */
public class IMSyncReadItem {
    public long chatId;
    public int category;
    public short peerAppid;
    public long rstamp;
}
