/*
 * Starts a batch of chat-page network requests in parallel and lets a later caller collect their
 * combined results by an id. startPreload reads the params map and its bizExtraInfo JSON to decide
 * which requests to send. It then stores a shared result map and a CountDownLatch, sized to the
 * request count, under a new id, and fires POST and mapi requests whose callbacks write into that
 * map and count the latch down once each. getPreloadResult waits up to three seconds on the latch
 * and removes both entries, so an id's results can be taken only once. getPreloadResultCopy reads
 * without waiting, and clearPreload discards an id.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.google.gson.JsonObject;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.ptcommonim.retrofit.PreloadRetrofitService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.xm.im.IMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Preloads chat page data with parallel requests and keeps the results by preload id.
 */
public final class ChatPreloadUtil {
    /**
     * Passed to the PatchProxy.isSupport check at the top of every method of the outer class; when
     * that check is true, the method returns what PatchProxy.accessDispatch gives and skips its
     * own body. The nested callback class has its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5092666900150319283L);
    }

    /**
     * Maps each preload id to the result map that its batch's callbacks fill, keyed by request
     * name. An entry stays until getPreloadResult or clearPreload removes it, so ids that are
     * never collected keep their maps.
     */
    public static final ConcurrentHashMap<String, Map<String, Object>> preloadResults = new ConcurrentHashMap<>();
    /**
     * Holds one latch per preload id, with a count equal to the number of requests started for it.
     * It is removed separately from the result so that a repeated getPreloadResult call does not
     * wait again.
     */
    public static final ConcurrentHashMap<String, CountDownLatch> latches = new ConcurrentHashMap<>();
    /**
     * Supplies the numeric suffix of preload ids, so the first id in a process is
     * "chatpage-preload-1", the next "chatpage-preload-2", and so on.
     */
    public static final AtomicInteger sessionCounter = new AtomicInteger(0);

    /**
     * Start preloading chat data. Returns the preload id for later getPreloadResult().
     * Returns empty string if params or acctId is empty or an error occurs.
     */
    public static String startPreload(short channel, String chatSceneCode, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{channel, chatSceneCode, params}, null,
                ChatPreloadUtil.changeQuickRedirect, 14056528)) {
            return (String) PatchProxy.accessDispatch(new Object[]{channel, chatSceneCode, params}, null,
                    ChatPreloadUtil.changeQuickRedirect, 14056528);
        }
        try {
            // A null or empty map ends the call before any id is made, so nothing is stored and
            // callers get "".
            if (params == null || params.isEmpty()) {
                LoganLogger.log("[IMChatPreloadUtil] params is empty, skip preload");
                return "";
            }

            if (TextUtils.isEmpty(getAcctId())) {
                LoganLogger.log("[IMChatPreloadUtil] acctId is empty, skip preload");
                return "";
            }

            // A missing or unparseable bizExtraInfo yields null, and getJsonString then returns ""
            // for all four keys. That leaves only the five base requests.
            JsonObject extraInfo = parseBizExtraInfo(params);
            String userId = getJsonString(extraInfo, "userId");
            String dzUserId = getJsonString(extraInfo, "dzUserId");
            String dzShopId = getJsonString(extraInfo, "dzShopId");
            String poiId = getJsonString(extraInfo, "poiId");
            // A missing poiId becomes "-1". parseLongOrDefault reads that as -1, which turns off
            // the history request, and the same string is still sent as poiId and wmPoiId in
            // headers and bodies.
            if (TextUtils.isEmpty(poiId)) {
                poiId = "-1";
            }

            // History needs a userId and a positive numeric poiId. For example, poiId "100" gives
            // 100 and enables it, while "abc" gives -1 and disables it.
            boolean needHistoryList = !TextUtils.isEmpty(userId) && parseLongOrDefault(poiId) > 0;
            boolean needShopChatHint = !TextUtils.isEmpty(dzUserId) && !TextUtils.isEmpty(dzShopId);
            // Both flags test the same pair, so the hint and recommend requests are always sent
            // together or not at all.
            boolean needInputRecommend = !TextUtils.isEmpty(dzUserId) && !TextUtils.isEmpty(dzShopId);

            // Base APIs: getChatInfo, imagreementsignquery, listQuickReplyInfo, queryPopularQuickReplies, getQuickReplySwitch
            int baseCount = 5;
            // Example: userId "42", poiId "100", and both dz ids present give 5+1+1+1 = 8; with no
            // poiId the count is 7. This must equal the number of request calls below, because
            // each one counts the latch down exactly once, and a higher count makes
            // getPreloadResult wait the full timeout.
            int apiCount = baseCount + (needHistoryList ? 1 : 0) + (needShopChatHint ? 1 : 0) + (needInputRecommend ? 1 : 0);

            String id = "chatpage-preload-" + sessionCounter.incrementAndGet();
            LoganLogger.log("[IMChatPreloadUtil] startPreload, id=" + id + ", apiCount=" + apiCount);

            // The callbacks get result and latch directly rather than looking them up by id, so
            // they keep writing into this map even after its entries leave the static maps.
            CountDownLatch latch = new CountDownLatch(apiCount);
            ConcurrentHashMap<String, Object> result = new ConcurrentHashMap<>();
            preloadResults.put(id, result);
            latches.put(id, latch);

            PreloadRetrofitService service = PreloadServiceHolder.getPreloadService();

            // Every request is asynchronous, so the order of these calls does not fix the order in
            // which results land in the map.
            requestChatInfo(service, channel, chatSceneCode, params, poiId, result, latch);
            if (needHistoryList) {
                requestHistoryList(service, channel, chatSceneCode, params, userId, poiId, result, latch);
            }
            requestAgreementSign(result, latch);
            if (needShopChatHint) {
                requestShopChatHint(dzUserId, dzShopId, result, latch);
            }
            if (needInputRecommend) {
                requestInputRecommend(dzUserId, dzShopId, result, latch);
            }
            postPreloadRequest(service, channel, chatSceneCode, params, poiId,
                    "listQuickReplyInfo", "/gw/api/implatform/listQuickReplyInfo", result, latch);
            postPreloadRequest(service, channel, chatSceneCode, params, poiId,
                    "queryPopularQuickReplies", "/gw/api/implatform/queryPopularQuickReplies", result, latch);
            postPreloadRequest(service, channel, chatSceneCode, params, poiId,
                    "getQuickReplySwitch", "/gw/api/implatform/getQuickReplySwitch", result, latch);

            return id;
        } catch (Exception e) {
            // The error path returns the same "" as the skip paths, and getPreloadResult("") then
            // returns null.
            LoganLogger.log("[IMChatPreloadUtil] startPreload error: " + e.getMessage());
            return "";
        }
    }

    /**
     * Returns the result map for id after waiting for its requests, or null for an empty, unknown
     * or already collected id.
     */
    public static Map<String, Object> getPreloadResult(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, null, ChatPreloadUtil.changeQuickRedirect, 3073937)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{id}, null,
                    ChatPreloadUtil.changeQuickRedirect, 3073937);
        }
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // Removing the latch before waiting means a second call for the same id skips the wait,
        // and because the result is removed below, that call returns null.
        CountDownLatch latch = latches.remove(id);
        if (latch != null) {
            try {
                // Returns when all requests have counted down or after 3000 ms. On timeout the map
                // holds only the finished requests, and late callbacks still add entries to the
                // map that was handed back.
                boolean finished = latch.await(3000, TimeUnit.MILLISECONDS);
                LoganLogger.log("[IMChatPreloadUtil] getPreloadResult await, id=" + id + ", finished=" + finished);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and falls through, so the caller still gets whatever
                // results have arrived.
                Thread.currentThread().interrupt();
                LoganLogger.log("[IMChatPreloadUtil] getPreloadResult interrupted, id=" + id);
            }
        }
        Map<String, Object> result = preloadResults.remove(id);
        LoganLogger.log("[IMChatPreloadUtil] getPreloadResult, id=" + id + ", resultKeys=" + (result != null ? result.keySet() : "null"));
        return result;
    }

    /**
     * Get preload result without removing it
     */
    public static Map<String, Object> getPreloadResultCopy(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, null, ChatPreloadUtil.changeQuickRedirect, 16260681)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{id}, null,
                    ChatPreloadUtil.changeQuickRedirect, 16260681);
        }
        if (TextUtils.isEmpty(id)) {
            return new HashMap<>();
        }
        Map<String, Object> result = preloadResults.get(id);
        return result != null ? new HashMap<>(result) : new HashMap<>();
    }

    /**
     * Only forgets the id. Requests in flight are not cancelled; their callbacks still count down
     * and write into the map that is no longer reachable.
     */
    public static void clearPreload(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, null, ChatPreloadUtil.changeQuickRedirect, 9011564)) {
            PatchProxy.accessDispatch(new Object[]{id}, null,
                    ChatPreloadUtil.changeQuickRedirect, 9011564);
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        preloadResults.remove(id);
        latches.remove(id);
    }

    /**
     * Sends the mapi request that takes no user-specific query values; its data is stored under
     * "imagreementsignquery.bin".
     */
    private static void requestAgreementSign(Map<String, Object> result, CountDownLatch latch) {
        if (PatchProxy.isSupport(new Object[]{result, latch}, null, ChatPreloadUtil.changeQuickRedirect, 1964572)) {
            PatchProxy.accessDispatch(new Object[]{result, latch}, null,
                    ChatPreloadUtil.changeQuickRedirect, 1964572);
            return;
        }
        String url = "https://mapi.example/general/platform/dzim/shell/imagreementsignquery.bin";
        requestMapi(url, "imagreementsignquery.bin", result, latch);
    }

    /**
     * startPreload passes dzUserId as touid and dzShopId as fromuid. Both are concatenated into
     * the query string as they are, and the data is stored under "shopchathint.bin".
     */
    private static void requestShopChatHint(String touid, String fromuid, Map<String, Object> result, CountDownLatch latch) {
        if (PatchProxy.isSupport(new Object[]{touid, fromuid, result, latch}, null, ChatPreloadUtil.changeQuickRedirect, 1066049)) {
            PatchProxy.accessDispatch(new Object[]{touid, fromuid, result, latch}, null,
                    ChatPreloadUtil.changeQuickRedirect, 1066049);
            return;
        }
        String url = "https://mapi.example/dzim/message/shopchathint.bin"
                + "?clienttype=100901"
                + "&source="
                + "&touid=" + touid
                + "&fromuid=" + fromuid;
        requestMapi(url, "shopchathint.bin", result, latch);
    }

    /**
     * Uses the same id pair as the hint request with an empty inputmessage, and stores its data
     * under "queryInputRecommend".
     */
    private static void requestInputRecommend(String touid, String fromuid, Map<String, Object> result, CountDownLatch latch) {
        if (PatchProxy.isSupport(new Object[]{touid, fromuid, result, latch}, null, ChatPreloadUtil.changeQuickRedirect, 3561307)) {
            PatchProxy.accessDispatch(new Object[]{touid, fromuid, result, latch}, null,
                    ChatPreloadUtil.changeQuickRedirect, 3561307);
            return;
        }
        String url = "https://mapi.example/dzim/consult/reply/merchant/queryinputrecommend.bin"
                + "?clienttype=100901"
                + "&fromuid=" + fromuid
                + "&inputmessage="
                + "&touid=" + touid;
        requestMapi(url, "queryInputRecommend", result, latch);
    }

    /**
     * Sends one mapi GET with caching disabled and counts the latch down exactly once on every
     * path: failure, finish, or no executor. On finish with a DPObject result, the string from
     * dpObject.B for "data" is parsed into a JsonObject and stored under name; any other response
     * stores nothing.
     */
    private static void requestMapi(String url, String name, Map<String, Object> result, CountDownLatch latch) {
        if (PatchProxy.isSupport(new Object[]{url, name, result, latch}, null, ChatPreloadUtil.changeQuickRedirect, 6551585)) {
            PatchProxy.accessDispatch(new Object[]{url, name, result, latch}, null,
                    ChatPreloadUtil.changeQuickRedirect, 6551585);
            return;
        }
        RequestCallback3<CacheableResource, MsgResponse> callback = new RequestCallback3<CacheableResource, MsgResponse>() {
            @Override
            public void onRequestFailed(CacheableResource request, MsgResponse response) {
                LoganLogger.log("[IMChatPreloadUtil] " + name + " mapi failed");
                latch.countDown();
            }

            @Override
            public void onRequestFinish(CacheableResource request, MsgResponse response) {
                try {
                    if (response != null && response.result() instanceof DPObject) {
                        DPObject dpObject = (DPObject) response.result();
                        String dataStr = dpObject.B("data");
                        JsonObject data = JsonUtils3.fromJsonString(dataStr, JsonObject.class);
                        result.put(name, data);
                        LoganLogger.log("[IMChatPreloadUtil] " + name + " mapi success");
                    } else {
                        LoganLogger.log("[IMChatPreloadUtil] " + name + " mapi response empty");
                    }
                } catch (Exception e) {
                    LoganLogger.log("[IMChatPreloadUtil] " + name + " mapi onFinish error: " + e.getMessage());
                } finally {
                    // Counting down in finally keeps the latch moving even when parsing or put
                    // throws.
                    latch.countDown();
                }
            }
        };
        // The same callback object is given to both loadCached and exec.
        CacheableResource mapiRequest = RequestHelper2.loadCached(url, callback, CacheType.DISABLED);
        RequestExecutor3 service = AppShellGlobal.x();
        List<Header3> headers = new ArrayList<>();
        headers.add(new com.dianping.apache.http.message.BasicNameValuePair("picasso", "no-js"));
        mapiRequest.setHeaders(headers);
        if (service != null) {
            service.exec(mapiRequest, callback);
        } else {
            LoganLogger.log("[IMChatPreloadUtil] " + name + " mapi service is null");
            // No request is sent here, so the count-down happens at once and getPreloadResult is
            // not held for the timeout.
            latch.countDown();
        }
    }

    /**
     * Posts the chat-params body plus an empty shopId; the callback stores the response under
     * "getChatInfo".
     */
    private static void requestChatInfo(PreloadRetrofitService service, short channel, String chatSceneCode,
                                        Map<String, String> params, String poiId, Map<String, Object> result,
                                        CountDownLatch latch) {
        if (PatchProxy.isSupport(new Object[]{service, channel, chatSceneCode, params, poiId, result, latch},
                null, ChatPreloadUtil.changeQuickRedirect, 4843678)) {
            PatchProxy.accessDispatch(new Object[]{service, channel, chatSceneCode, params, poiId, result, latch},
                    null, ChatPreloadUtil.changeQuickRedirect, 4843678);
            return;
        }
        String url = "https://im-b-api.example/implatform/b/dz/app/getChatInfo";
        Map<String, Object> headers = buildHeaderParams(poiId);
        Map<String, Object> body = buildChatParams(channel, chatSceneCode, params, poiId);
        body.put("shopId", "");
        service.postChatPreload(url, headers, body)
                .enqueue(new ChatPreloadCallback("getChatInfo", result, latch));
    }

    /**
     * Builds on base params rather than chat params, so this body has no token, uuid or chatId.
     * The response is stored under "get-history-list".
     */
    private static void requestHistoryList(PreloadRetrofitService service, short channel, String chatSceneCode,
                                           Map<String, String> params, String userid, String poiId,
                                           Map<String, Object> result, CountDownLatch latch) {
        if (PatchProxy.isSupport(new Object[]{service, channel, chatSceneCode, params, userid, poiId, result, latch},
                null, ChatPreloadUtil.changeQuickRedirect, 5422912)) {
            PatchProxy.accessDispatch(new Object[]{service, channel, chatSceneCode, params, userid, poiId, result, latch},
                    null, ChatPreloadUtil.changeQuickRedirect, 5422912);
            return;
        }
        String url = "https://gateway.example/gw/api/implatform/message/get-history-list";
        Map<String, Object> headers = buildHeaderParams(poiId);
        Map<String, Object> body = buildBaseParams(poiId);
        body.put("chatSceneCode", TextUtils.isEmpty(chatSceneCode) ? "" : chatSceneCode);
        // These puts overwrite base values: appId becomes the string "8", and poiId becomes the
        // parsed long (for example "100" becomes 100L). wmPoiId keeps the string form.
        body.put("appId", "8");
        body.put("bappId", Integer.parseInt("8"));
        body.put("channel", (int) channel);
        body.put("userIdStr", userid);
        body.put("userId", userid);
        body.put("poiId", parseLongOrDefault(poiId));
        body.put("limit", 15);
        service.postChatPreload(url, headers, body)
                .enqueue(new ChatPreloadCallback("get-history-list", result, latch));
    }

    /**
     * Shared path for the three quick-reply POSTs: path is appended to a fixed host, and name is
     * the key their response is stored under.
     */
    private static void postPreloadRequest(PreloadRetrofitService service, short channel, String chatSceneCode,
                                           Map<String, String> params, String poiId, String name, String path,
                                           Map<String, Object> result, CountDownLatch latch) {
        if (PatchProxy.isSupport(new Object[]{service, channel, chatSceneCode, params, poiId, name, path, result, latch},
                null, ChatPreloadUtil.changeQuickRedirect, 5400749)) {
            PatchProxy.accessDispatch(new Object[]{service, channel, chatSceneCode, params, poiId, name, path, result, latch},
                    null, ChatPreloadUtil.changeQuickRedirect, 5400749);
            return;
        }
        String url = "https://im-b-api.example" + path;
        Map<String, Object> headers = buildHeaderParams(poiId);
        Map<String, Object> body = buildChatParams(channel, chatSceneCode, params, poiId);
        service.postChatPreload(url, headers, body)
                .enqueue(new ChatPreloadCallback(name, result, latch));
    }

    /**
     * Builds a new map on each call and reads the account, token and uuid getters each time, so
     * the headers carry current values. The acctId value is sent both as acctId and userid, and
     * poiId both as poiId and wmPoiId.
     */
    private static Map<String, Object> buildHeaderParams(String poiId) {
        if (PatchProxy.isSupport(new Object[]{poiId}, null, ChatPreloadUtil.changeQuickRedirect, 993419)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{poiId}, null,
                    ChatPreloadUtil.changeQuickRedirect, 993419);
        }
        Map<String, Object> headers = new HashMap<>();
        headers.put("appId", "8");
        headers.put("clientType", "100901");
        headers.put("os", "android");
        headers.put("acctId", getAcctId());
        headers.put("poiId", poiId);
        headers.put("wmPoiId", poiId);
        headers.put("token", getToken());
        headers.put("uuid", getUuid());
        headers.put("userid", getAcctId());
        return headers;
    }

    /**
     * Extends the base params with chat fields. Absent params keys become "" through getMapString,
     * chatId is read from the key "chatID" whose case must match, and a null chatSceneCode is sent
     * as "".
     */
    private static Map<String, Object> buildChatParams(short channel, String chatSceneCode, Map<String, String> params, String poiId) {
        if (PatchProxy.isSupport(new Object[]{channel, chatSceneCode, params, poiId}, null,
                ChatPreloadUtil.changeQuickRedirect, 3146664)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{channel, chatSceneCode, params, poiId}, null,
                    ChatPreloadUtil.changeQuickRedirect, 3146664);
        }
        Map<String, Object> body = buildBaseParams(poiId);
        body.put("appVersion", getAppVersion());
        body.put("token", getToken());
        body.put("uuid", getUuid());
        body.put("chatInfoVersion", "0.0.3");
        body.put("channel", (int) channel);
        body.put("chatId", getMapString(params, "chatID"));
        body.put("sessionType", getMapString(params, "sessionType"));
        body.put("sid", getMapString(params, "sid"));
        body.put("peerUid", getMapString(params, "peerUid"));
        // The IM client's uid is sent as its decimal string.
        body.put("dxUid", String.valueOf(IMClient.getInstance().getUid()));
        body.put("chatSceneCode", TextUtils.isEmpty(chatSceneCode) ? "" : chatSceneCode);
        body.put("entranceSource", getMapString(params, "entranceSource"));
        return body;
    }

    /**
     * Here appId is stored as an Integer, while buildHeaderParams puts it in as a String.
     */
    private static Map<String, Object> buildBaseParams(String poiId) {
        if (PatchProxy.isSupport(new Object[]{poiId}, null, ChatPreloadUtil.changeQuickRedirect, 9302939)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{poiId}, null,
                    ChatPreloadUtil.changeQuickRedirect, 9302939);
        }
        Map<String, Object> body = new HashMap<>();
        body.put("acctId", getAcctId());
        body.put("clientType", "100901");
        body.put("os", "android");
        body.put("appId", Integer.parseInt("8"));
        body.put("poiId", poiId);
        body.put("wmPoiId", poiId);
        return body;
    }

    /**
     * Returns null when bizExtraInfo is absent, empty or fails to parse; getJsonString treats that
     * null like an object with no keys.
     */
    private static JsonObject parseBizExtraInfo(Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, null, ChatPreloadUtil.changeQuickRedirect, 8226456)) {
            return (JsonObject) PatchProxy.accessDispatch(new Object[]{params}, null,
                    ChatPreloadUtil.changeQuickRedirect, 8226456);
        }
        String bizExtraInfo = params.get("bizExtraInfo");
        if (TextUtils.isEmpty(bizExtraInfo)) {
            return null;
        }
        try {
            return JsonUtils3.fromJsonString(bizExtraInfo, JsonObject.class);
        } catch (Exception e) {
            LoganLogger.log("[IMChatPreloadUtil] parse bizExtraInfo fail: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns "" when json is null, the key is absent, or the value is an object, array or JSON
     * null. Numeric primitives come back as text, so 123 gives "123".
     */
    private static String getJsonString(JsonObject json, String key) {
        if (PatchProxy.isSupport(new Object[]{json, key}, null, ChatPreloadUtil.changeQuickRedirect, 6865648)) {
            return (String) PatchProxy.accessDispatch(new Object[]{json, key}, null,
                    ChatPreloadUtil.changeQuickRedirect, 6865648);
        }
        try {
            if (json != null && json.has(key) && json.get(key).isJsonPrimitive()) {
                return json.get(key).getAsString();
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Gives -1 for null, empty, non-numeric or out-of-range input; for example "12a" gives -1 and
     * "100" gives 100.
     */
    private static long parseLongOrDefault(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, ChatPreloadUtil.changeQuickRedirect, 997119)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{value}, null,
                    ChatPreloadUtil.changeQuickRedirect, 997119)).longValue();
        }
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return -1L;
        }
    }

    /**
     * A null map or a missing key gives "", so the request bodies never contain null for these
     * fields.
     */
    private static String getMapString(Map<String, String> params, String key) {
        if (PatchProxy.isSupport(new Object[]{params, key}, null, ChatPreloadUtil.changeQuickRedirect, 976029)) {
            return (String) PatchProxy.accessDispatch(new Object[]{params, key}, null,
                    ChatPreloadUtil.changeQuickRedirect, 976029);
        }
        String value = params != null ? params.get(key) : null;
        return value != null ? value : "";
    }

    /**
     * Read fresh on each call; an empty value makes startPreload skip the whole batch.
     */
    private static String getAcctId() {
        if (PatchProxy.isSupport(new Object[0], null, ChatPreloadUtil.changeQuickRedirect, 5744517)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null,
                    ChatPreloadUtil.changeQuickRedirect, 5744517);
        }
        return AppShellGlobal.s();
    }

    private static String getToken() {
        if (PatchProxy.isSupport(new Object[0], null, ChatPreloadUtil.changeQuickRedirect, 4233910)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null,
                    ChatPreloadUtil.changeQuickRedirect, 4233910);
        }
        return AppShellGlobal.r();
    }

    private static String getUuid() {
        if (PatchProxy.isSupport(new Object[0], null, ChatPreloadUtil.changeQuickRedirect, 10189631)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null,
                    ChatPreloadUtil.changeQuickRedirect, 10189631);
        }
        return AppShellGlobal.B();
    }

    /**
     * Returns this app package's versionName, or "" if the package lookup throws.
     */
    private static String getAppVersion() {
        if (PatchProxy.isSupport(new Object[0], null, ChatPreloadUtil.changeQuickRedirect, 3673549)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null,
                    ChatPreloadUtil.changeQuickRedirect, 3673549);
        }
        try {
            return AppContextHolder6.getAppContext().getPackageManager()
                    .getPackageInfo(AppContextHolder6.getAppContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Callback for the POST requests. It stores a successful body under name, and whichever of its
     * two methods runs, it counts the shared latch down exactly once per request.
     */
    private static class ChatPreloadCallback implements NetworkCallback4<JsonObject> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public Map<String, Object> result;
        public CountDownLatch latch;

        public ChatPreloadCallback(String name, Map<String, Object> result, CountDownLatch latch) {
            if (PatchProxy.isSupport(new Object[]{name, result, latch}, this,
                    changeQuickRedirect, 4254960)) {
                PatchProxy.accessDispatch(new Object[]{name, result, latch}, this,
                        changeQuickRedirect, 4254960);
                return;
            }
            this.name = name;
            this.result = result;
            this.latch = latch;
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            if (PatchProxy.isSupport(new Object[]{call, t}, this,
                    changeQuickRedirect, 10684905)) {
                PatchProxy.accessDispatch(new Object[]{call, t}, this,
                        changeQuickRedirect, 10684905);
                return;
            }
            // Nothing is stored on failure, so this request's key is absent from the result map.
            LoganLogger.log("[IMChatPreloadUtil] " + name + " failed: " + t.getMessage());
            latch.countDown();
        }

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            if (PatchProxy.isSupport(new Object[]{call, response}, this,
                    changeQuickRedirect, 12141340)) {
                PatchProxy.accessDispatch(new Object[]{call, response}, this,
                        changeQuickRedirect, 12141340);
                return;
            }
            try {
                // Only successful responses with a body are stored. The body gains an httpCode
                // property with the status (for example 200) in place, then goes into the result
                // under name.
                if (response.isSuccessful() && response.body() != null) {
                    JsonObject body = response.code() == 200 && response.body() != null
                            ? response.body() : new JsonObject();
                    body.addProperty("httpCode", response.code());
                    result.put(name, body);
                    LoganLogger.log("[IMChatPreloadUtil] " + name + " success, code=" + response.code());
                } else {
                    LoganLogger.log("[IMChatPreloadUtil] " + name + " response failed");
                }
            } catch (Exception e) {
                LoganLogger.log("[IMChatPreloadUtil] " + name + " onResponse error: " + e.getMessage());
            } finally {
                // The finally block counts down even when put throws, so a single bad response
                // cannot hold getPreloadResult for the full timeout.
                latch.countDown();
            }
        }

    }
}
