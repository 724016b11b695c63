/*
 * Builds the JSON body for a history query from a Param holding the session, message id, limit and
 * an optional start/end time pair, then passes it to the inherited setParams(JSONObject) overload.
 * The Param is stored in mParams before anything else is built. Sessions of category 4 get service
 * id 415 and flat fields. All other sessions get 401 and a "bs" array with one session entry,
 * added only when a valid time pair is present.
 */
package com.sankuai.xm.im.message.history;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryTimeRangeRequest extends HistoryRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HistoryTimeRangeRequest(String url, HttpJsonCallback callback) {
        super(url, callback);
        Object[] args = {url, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e52ea3440d491fbe018364e79ff541e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e52ea3440d491fbe018364e79ff541e9");
        }
    }

    @Override // com.sankuai.xm.im.message.history.HistoryRequest
    public void setParams(HistoryRequest.Param param) throws JSONException {
        Object[] args = {param};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a Robust patch is installed for this method, the call goes to the patch and the
        // body below is never built.
        if (PatchProxy.isSupport(args, this, redirect, false, "e88ed70340162519fecb5a822e277c1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e88ed70340162519fecb5a822e277c1a");
            return;
        }
        this.mParams = param;
        JSONObject requestJson = new JSONObject();
        requestJson.put("u", AccountManager.getInstance().getUid());
        requestJson.put("ai", AccountManager.getInstance().getAppId());
        // Category 4 sessions carry sub-chat, chat, message id, channel and limit at the top level
        // rather than inside a "bs" entry.
        if (param.sessionId.getCategory() == 4) {
            requestJson.put("svid", 415);
            requestJson.put("pu", param.sessionId.getSubChatId());
            requestJson.put("kf", param.sessionId.getChatId());
            requestJson.put("id", param.msgID);
            requestJson.put("chid", param.sessionId.getChannel());
            requestJson.put("lm", param.limit);
            if (param.extend != null && param.extend.containsKey("st-et")) {
                String[] rangeKeys = {"st", "et"};
                // The "st-et" value must be a long[]; any other type makes this cast throw
                // ClassCastException.
                long[] timeRange = (long[]) param.extend.get("st-et");
                if (timeRange != null && timeRange.length >= 2) {
                    requestJson.put(rangeKeys[0], timeRange[0]);
                    requestJson.put(rangeKeys[1], timeRange[1]);
                } else {
                    // With a null or shorter-than-two range, the body built so far is sent without
                    // "st" and "et".
                    setParams(requestJson);
                    return;
                }
            }
        } else {
            requestJson.put("svid", 401);
            if (param.extend != null && param.extend.containsKey("st-et")) {
                String[] rangeKeys = {"st", "et"};
                long[] timeRange = (long[]) param.extend.get("st-et");
                if (timeRange != null && timeRange.length >= 2) {
                    // mQueryType is set only on this path, when a valid range exists for a session
                    // that is not category 4.
                    this.mQueryType = "st-et";
                    JSONArray sessionArray = new JSONArray();
                    JSONObject sessionJson = new JSONObject();
                    sessionJson.put("b", param.sessionId.getChatId());
                    sessionJson.put("lm", param.limit);
                    sessionJson.put(rangeKeys[0], timeRange[0]);
                    sessionJson.put(rangeKeys[1], timeRange[1]);
                    if (param.sessionId.getCategory() == 2) {
                        sessionJson.put("g", 1);
                        sessionJson.put("ai", AccountManager.getInstance().getAppId());
                        // Zero or negative jts is sent as 0; for example -5 becomes 0.
                        sessionJson.put("jts", param.jts > 0 ? param.jts : 0L);
                        sessionJson.put("chid", param.sessionId.getChannel());
                    } else {
                        sessionJson.put("g", 0);
                        // Sessions other than category 2 are marked with g=0 and use the peer's
                        // app id instead of the local one.
                        sessionJson.put("ai", param.sessionId.getPeerAppId());
                        sessionJson.put("chid", param.sessionId.getChannel());
                    }
                    sessionArray.put(sessionJson);
                    requestJson.put("bs", sessionArray);
                }
            }
        }
        // Without a valid range in the non-category-4 branch, the body holds only "u", "ai" and
        // "svid".
        setParams(requestJson);
    }
}
