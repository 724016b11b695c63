package com.sankuai.xm.im.session.listener;

import com.sankuai.xm.base.entity.Event;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONArray;

import java.util.Map;

/**
 * The special tags of sessions changed (a mention of the user, an urgent message and the like):
 * per session, its tags now, as JSON. Sent through the EventService on the sessions' channel.
 */
public class SessionTagEvent extends Event<Map<SessionId, JSONArray>> {

    public SessionTagEvent(Map<SessionId, JSONArray> value) {
        super(value);
    }
}
