package com.sankuai.xm.im.message.history;

import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;

import org.json.JSONException;

import java.util.Map;

/**
 * A request for a session's history messages; each kind writes its JSON body from the query's
 * Param (setParams) and notes which kind of query it made.
 */
public abstract class HistoryRequest extends ElephantAuthRequest {

    /** One history query: the session, the message id to start from, how many, and kind-specific extras. */
    public static class Param {
        public SessionId sessionId;
        public long msgID;
        public int limit;
        /** The time a group member joined: nothing older is asked for (0 for none). */
        public long jts;
        /** Extras by key, e.g. "st-et": a long[] {start, end} time range. */
        public Map<String, Object> extend;
    }

    /** The query this request was built from. */
    public Param mParams;
    /** The kind of query the body asks for, e.g. "st-et" for a time range. */
    public String mQueryType;

    public HistoryRequest(String url, HttpJsonCallback callback) {
        super(url, callback);
    }

    public abstract void setParams(Param param) throws JSONException;
}
