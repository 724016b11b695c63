package com.sankuai.xm.im.data;

/**
 * Header of a message about to be sent: who it goes to and from, its type, client stamp and
 * extension; the body travels separately.
 */
public class IMSendPacketInfo {
    public String msgUuid;
    public long receiverChatId;
    public short receiverAppId;
    public long fromUid;
    public String fromName;
    public String groupName;
    public int type;
    public long cts;
    public String extension;
}
