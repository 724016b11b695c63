package com.sankuai.xm.im.session.entry;

import com.sankuai.xm.im.session.SessionId;

/**
 * The unread count of one session changed to unread.
 */
public class UnreadChangeEvent {

    private final SessionId mSessionId;
    private final int mUnread;

    public UnreadChangeEvent(SessionId sessionId, int unread) {
        mSessionId = sessionId;
        mUnread = unread;
    }

    public SessionId getSessionId() {
        return mSessionId;
    }

    public int getUnread() {
        return mUnread;
    }
}
