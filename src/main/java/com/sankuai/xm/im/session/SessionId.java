package com.sankuai.xm.im.session;

/**
 * Names one conversation: the chat (a user, a group or a public account), the peer within it (the
 * customer-service uid of a public account chat, else 0), its category, the peer's app and channel.
 */
public class SessionId {

    private final long mChatId;
    private final long mPeerUid;
    private final int mCategory;
    private final short mPeerAppId;
    private final short mChannel;
    /** The server's id of the session, when the caller knows it ("" else); not part of the key. */
    private String mSid = "";

    /** The empty id, which names no conversation (every part 0). */
    public SessionId() {
        this(0L, 0L, 0, (short) 0, (short) 0);
    }

    private SessionId(long chatId, long peerUid, int category, short peerAppId, short channel) {
        mChatId = chatId;
        mPeerUid = peerUid;
        mCategory = category;
        mPeerAppId = peerAppId;
        mChannel = channel;
    }

    public static SessionId obtain(long chatId, long peerUid, int category, short peerAppId, short channel) {
        return new SessionId(chatId, peerUid, category, peerAppId, channel);
    }

    /** As obtain(chatId, peerUid, category, peerAppId, channel), with the server's id of the session. */
    public static SessionId obtain(long chatId, long peerUid, int category, short peerAppId, short channel, String sid) {
        SessionId sessionId = new SessionId(chatId, peerUid, category, peerAppId, channel);
        sessionId.mSid = sid == null ? "" : sid;
        return sessionId;
    }

    /** The session a message belongs to. */
    public static SessionId obtain(com.sankuai.xm.im.message.bean.Message message) {
        return new SessionId(message.getChatId(), message.getPeerUid(), message.getCategory(),
                message.getPeerAppId(), message.getChannel());
    }

    public long getChatId() {
        return mChatId;
    }

    public long getSubChatId() {
        return mPeerUid;
    }

    public int getCategory() {
        return mCategory;
    }

    public int getSubCategory() {
        return mPeerUid == 0 ? 0 : mCategory;
    }

    public short getPeerAppId() {
        return mPeerAppId;
    }

    public short getChannel() {
        return mChannel;
    }

    public String getSid() {
        return mSid;
    }

    public boolean isValid() {
        return mChatId > 0 && mCategory > 0;
    }

    /** The key a session is stored under: chat, peer, category and channel. */
    public String getIDKey() {
        return mChatId + "_" + mPeerUid + "_" + mCategory + "_" + mChannel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionId)) {
            return false;
        }
        SessionId other = (SessionId) o;
        return mChatId == other.mChatId && mPeerUid == other.mPeerUid && mCategory == other.mCategory
                && mChannel == other.mChannel;
    }

    @Override
    public int hashCode() {
        return getIDKey().hashCode();
    }

    @Override
    public String toString() {
        return "SessionId{" + getIDKey() + ", peerAppId=" + mPeerAppId + "}";
    }
}
