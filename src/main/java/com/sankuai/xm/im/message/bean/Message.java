package com.sankuai.xm.im.message.bean;

/**
 * Base of the IM message beans: identity, parties and times of one message.
 */
public abstract class Message {

    private long msgId;
    private String msgUuid;
    private int category;
    private int pubCategory;
    private short channel;
    private long fromUid;
    private String fromName;
    private short fromAppId;
    private long toUid;
    private short toAppId;
    private long peerUid;
    private short peerAppId;
    private long chatId;
    private long sts;
    private long cts;
    private long msgSeqid;
    private int msgStatus;
    private int msgOppositeStatus;
    private int fileStatus;
    private String extension;
    private int msgType;
    private int direction;
    private String groupName;
    private int peerDeviceType;
    private int msgSource;
    private long fromPubId;
    private String fromPubName;
    private long adminUid;
    private int errorCode;
    private String SID;
    private boolean receipt;
    private int insType;
    private int insId;
    private String compatibleContent;
    private com.sankuai.xm.im.session.SessionId sessionId;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getPubCategory() {
        return pubCategory;
    }

    public void setPubCategory(int pubCategory) {
        this.pubCategory = pubCategory;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public short getFromAppId() {
        return fromAppId;
    }

    public void setFromAppId(short fromAppId) {
        this.fromAppId = fromAppId;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public short getToAppId() {
        return toAppId;
    }

    public void setToAppId(short toAppId) {
        this.toAppId = toAppId;
    }

    public long getPeerUid() {
        return peerUid;
    }

    public void setPeerUid(long peerUid) {
        this.peerUid = peerUid;
    }

    public short getPeerAppId() {
        return peerAppId;
    }

    public void setPeerAppId(short peerAppId) {
        this.peerAppId = peerAppId;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getSts() {
        return sts;
    }

    public void setSts(long sts) {
        this.sts = sts;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        this.cts = cts;
    }

    public long getMsgSeqid() {
        return msgSeqid;
    }

    public void setMsgSeqid(long msgSeqid) {
        this.msgSeqid = msgSeqid;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getMsgOppositeStatus() {
        return msgOppositeStatus;
    }

    public void setMsgOppositeStatus(int msgOppositeStatus) {
        this.msgOppositeStatus = msgOppositeStatus;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getPeerDeviceType() {
        return peerDeviceType;
    }

    public void setPeerDeviceType(int peerDeviceType) {
        this.peerDeviceType = peerDeviceType;
    }

    public int getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(int msgSource) {
        this.msgSource = msgSource;
    }

    public long getFromPubId() {
        return fromPubId;
    }

    public void setFromPubId(long fromPubId) {
        this.fromPubId = fromPubId;
    }

    public String getFromPubName() {
        return fromPubName;
    }

    public void setFromPubName(String fromPubName) {
        this.fromPubName = fromPubName;
    }

    public long getAdminUid() {
        return adminUid;
    }

    public void setAdminUid(long adminUid) {
        this.adminUid = adminUid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public boolean isReceipt() {
        return receipt;
    }

    public void setReceipt(boolean receipt) {
        this.receipt = receipt;
    }

    public int getInsType() {
        return insType;
    }

    public void setInsType(int insType) {
        this.insType = insType;
    }

    public int getInsId() {
        return insId;
    }

    public void setInsId(int insId) {
        this.insId = insId;
    }

    public String getCompatibleContent() {
        return compatibleContent;
    }

    public void setCompatibleContent(String compatibleContent) {
        this.compatibleContent = compatibleContent;
    }

    public com.sankuai.xm.im.session.SessionId getSessionId() {
        return sessionId;
    }

    public void setSessionId(com.sankuai.xm.im.session.SessionId sessionId) {
        this.sessionId = sessionId;
    }
    /**
     * The fields that identify a message, for logs; the body is left out.
     */
    public String keyParamToString() {
        return getClass().getSimpleName() + "{msgId=" + msgId + ", msgUuid=" + msgUuid + ", category=" + category
                + ", chatId=" + chatId + ", fromUid=" + fromUid + ", toUid=" + toUid + ", peerUid=" + peerUid
                + ", channel=" + channel + ", msgType=" + msgType + ", msgStatus=" + msgStatus + ", sts=" + sts
                + ", cts=" + cts + ", msgSeqid=" + msgSeqid + "}";
    }

    /**
     * Copies the common fields (everything but the type's body) from another message.
     */
    public void copyFrom(Message other) {
        if (other == null) {
            return;
        }
        msgId = other.msgId; msgUuid = other.msgUuid; category = other.category; pubCategory = other.pubCategory;
        channel = other.channel; fromUid = other.fromUid; fromName = other.fromName; fromAppId = other.fromAppId;
        toUid = other.toUid; toAppId = other.toAppId; peerUid = other.peerUid; peerAppId = other.peerAppId;
        chatId = other.chatId; sts = other.sts; cts = other.cts; msgSeqid = other.msgSeqid;
        msgStatus = other.msgStatus; msgOppositeStatus = other.msgOppositeStatus; fileStatus = other.fileStatus;
        extension = other.extension; direction = other.direction; groupName = other.groupName;
        peerDeviceType = other.peerDeviceType; msgSource = other.msgSource; fromPubId = other.fromPubId;
        fromPubName = other.fromPubName; adminUid = other.adminUid; errorCode = other.errorCode; SID = other.SID;
        receipt = other.receipt; insType = other.insType; insId = other.insId;
        compatibleContent = other.compatibleContent; sessionId = other.sessionId;
    }

    @Override
    public String toString() {
        return keyParamToString();
    }
}
