package com.sankuai.xm.im.session.entry;

import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;

/**
 * A conversation in the session list with its unread count.
 */
public class Session {

    private SessionId mSessionId;
    private int mUnRead;
    private int mMsgStatus;
    private IMMessage mIMMessage;

    public Session() {
    }

    public Session(SessionId sessionId) {
        mSessionId = sessionId;
    }

    /** Takes over every field of src (nothing happens for a null src). */
    public void copyFrom(Session src) {
        if (src == null) {
            return;
        }
        mSessionId = src.mSessionId;
        mUnRead = src.mUnRead;
        mMsgStatus = src.mMsgStatus;
        mIMMessage = src.mIMMessage;
    }

    public SessionId getSessionId() {
        return mSessionId;
    }

    public void setSessionId(SessionId sessionId) {
        mSessionId = sessionId;
    }

    /** The last message of the conversation. */
    public IMMessage getIMMessage() {
        return mIMMessage;
    }

    public void setIMMessage(IMMessage message) {
        mIMMessage = message;
    }

    public String getKey() {
        return mSessionId == null ? "" : mSessionId.getIDKey();
    }

    public int getUnRead() {
        return mUnRead;
    }

    public void setUnRead(int unRead) {
        mUnRead = unRead;
    }

    public int getMsgStatus() {
        return mMsgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        mMsgStatus = msgStatus;
    }

    public int getCategory() {
        return mSessionId == null ? 0 : mSessionId.getCategory();
    }

    public short getChannel() {
        return mSessionId == null ? 0 : mSessionId.getChannel();
    }

    public short getPeerAppId() {
        return mSessionId == null ? 0 : mSessionId.getPeerAppId();
    }

    @Override
    public String toString() {
        return "Session{" + mSessionId + ", unRead=" + mUnRead + "}";
    }
}
