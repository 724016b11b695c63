package com.sankuai.xm.imextra.service.chatpresent;

import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The sessions' special tags (see {@link SessionMsgSpecialTag}), registered with the ServiceManager
 * by the module that keeps them. Both look-ups read the local store and may block: call them off the
 * main thread.
 */
public interface SessionPresentService {

    /**
     * The sessions of channel (-1: of every channel) that carry one of tags, with a tag set later
     * than after (a server stamp; 0 for all).
     */
    List<Session> getByTag(long after, short channel, Set<String> tags);

    /** The live tags of each of sessionIds that were set later than after; sessions without any are left out. */
    Map<SessionId, List<SessionMsgSpecialTag<SessionId>>> getBySession(long after, List<SessionId> sessionIds);
}
