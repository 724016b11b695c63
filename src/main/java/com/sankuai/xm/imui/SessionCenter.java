package com.sankuai.xm.imui;

import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.session.entity.SessionParams;

import java.util.UUID;

/**
 * The chat session the IM UI shows now: its SessionId, the SessionParams it was opened with and
 * the id of the chat screen showing it. Each setSessionInfo starts a new chat screen id, so two
 * screens opened one after the other on one session stay apart.
 */
public class SessionCenter {
    private static final SessionCenter INSTANCE = new SessionCenter();

    private volatile SessionId mSessionId;
    private volatile SessionParams mParams;
    private volatile String mChatActivityId;

    public static SessionCenter getInstance() {
        return INSTANCE;
    }

    private SessionCenter() {
    }

    /** Makes sessionId the current session; the params set before for it are kept. */
    public synchronized void setSessionInfo(SessionId sessionId) {
        mSessionId = sessionId;
        mChatActivityId = UUID.randomUUID().toString();
    }

    public void setSessionParams(SessionParams params) {
        mParams = params;
    }

    /** The current session, or an empty SessionId (never null) when none is shown. */
    public SessionId getSessionId() {
        SessionId sessionId = mSessionId;
        return sessionId == null ? new SessionId() : sessionId;
    }

    /** The chat id of the current session (0 when none is shown). */
    public long getChatId() {
        return getSessionId().getChatId();
    }

    /** The params of the current session; null when it was opened without any. */
    public SessionParams getSessionParams() {
        return mParams;
    }

    /** The id of the chat screen of the current session; "xm" when no session is set. */
    public String getChatActivityID() {
        String id = mChatActivityId;
        return id == null ? "xm" : id;
    }

    /** Forgets the session, if it is still the one shown by the given chat screen. */
    public synchronized void clear(SessionId sessionId, String chatActivityId) {
        if (mSessionId != null && mSessionId.equals(sessionId) && getChatActivityID().equals(chatActivityId)) {
            mSessionId = null;
            mParams = null;
            mChatActivityId = null;
        }
    }
}
