package com.sankuai.xm.ui.entity;

import com.sankuai.xm.im.session.SessionId;

/**
 * The text left unsent in the input box of a chat, and when it was saved.
 */
public class InputDraft {

    private final SessionId sessionId;
    private final String content;
    private final long time;

    public InputDraft(SessionId sessionId, String content, long time) {
        this.sessionId = sessionId;
        this.content = content;
        this.time = time;
    }

    public SessionId getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
