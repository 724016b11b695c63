package com.sankuai.xm.im.session;

import com.sankuai.xm.im.IMClient;

/**
 * Session side of the IM client: which session the user has open.
 */
public class SessionProcessor {

    private final IMClient mClient;

    public SessionProcessor(IMClient client) {
        mClient = client;
    }

    /** The session the user has open, or null. */
    public SessionId getCurrentSession() {
        return mClient.getCurrentSession();
    }

    /** Whether the user has this session open. */
    public boolean isInSession(SessionId sessionId) {
        return sessionId != null && sessionId.equals(mClient.getCurrentSession());
    }
}
