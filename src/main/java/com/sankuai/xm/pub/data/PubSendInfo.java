package com.sankuai.xm.pub.data;

/**
 * msgUuid and msgBuf start null, so readers must check them before use.
 */
public class PubSendInfo {
    public int retries = 0;
    public int msgtype = 0;
    public long lastTs = 0;
    public String msgUuid = null;
    public byte[] msgBuf = null;
    /** The message's PubMsgCategory: 1 (KF) is sent as a KF request. */
    public int chatCategory = 0;
}
