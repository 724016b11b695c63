package com.sankuai.xm.file.proxy;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The identity the file transfers run under (app id and version, uid and token, set by FileAgent)
 * and the headers and JSON parameters built from it.
 */
public class RequestHelper {

    private static volatile short sAppId;
    private static volatile String sAppVersion = "";
    private static volatile long sUid;
    private static volatile String sToken = "";
    private static volatile String sTokenType = "";
    /** The push url given with the token; file transfers do not send it. */
    private static volatile String sTokenExt = "";

    public static void setAppId(short appId) {
        sAppId = appId;
    }

    public static void setAppVersion(String version) {
        sAppVersion = version == null ? "" : version;
    }

    public static void setUidAndToken(long uid, String encodedToken, String tokenType, String tokenExt) {
        sUid = uid;
        sToken = encodedToken == null ? "" : encodedToken;
        sTokenType = tokenType == null ? "" : tokenType;
        sTokenExt = tokenExt == null ? "" : tokenExt;
    }

    public static long getUid() {
        return sUid;
    }

    public static short getAppId() {
        return sAppId;
    }

    /**
     * headers (a new map when null) with the identity headers the IM servers read (as the IM
     * download tasks send them): uid (u), login cookie (ck), app id (ai), device type (dt, 1 for
     * Android), app version (version) and, when given, the token version (ver).
     */
    public static Map<String, String> getCookieAuthHeaders(Map<String, String> headers) {
        Map<String, String> result = headers == null ? new HashMap<String, String>() : headers;
        result.put("u", String.valueOf(sUid));
        result.put("ck", sToken);
        result.put("ai", String.valueOf(sAppId));
        result.put("dt", "1");
        result.put("version", sAppVersion);
        if (!TextUtils.isEmpty(sTokenType)) {
            result.put("ver", sTokenType);
        }
        return result;
    }

    /**
     * The identity of getCookieAuthHeaders for logs and error reports, without the token.
     */
    public static String getCookieAuthHeadersString(Map<String, String> headers) {
        String extra = headers == null || headers.isEmpty() ? "" : " headers=" + headers.keySet();
        return "u=" + sUid + ";ai=" + sAppId + ";version=" + sAppVersion + extra;
    }

    /**
     * The headers every file transfer to url sends: the given ones (a new map when null; auth
     * comes from getCookieAuthHeaders or getDownloadHeaders) and identity encoding, so
     * Content-Length is the file's size.
     */
    public static Map<String, String> buildFileTransferHeaders(String url, Map<String, String> headers) {
        Map<String, String> result = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
        if (!result.containsKey("Accept-Encoding")) {
            result.put("Accept-Encoding", "identity");
        }
        return result;
    }

    /**
     * The headers of a download from url: the identity headers, or none when the url belongs to a third
     * party (isThirdParty), which must not see the user's token.
     */
    public static Map<String, String> getDownloadHeaders(String url, boolean isThirdParty) {
        Map<String, String> headers = new HashMap<>();
        if (!isThirdParty) {
            getCookieAuthHeaders(headers);
        }
        return headers;
    }

    public static ParamBuilder paramBuilder() {
        return new ParamBuilder();
    }

    /**
     * Collects request parameters into a JSON object.
     */
    public static class ParamBuilder {
        private final JSONObject mJson = new JSONObject();

        public ParamBuilder addParam(String key, Object value) {
            try {
                mJson.put(key, value);
            } catch (Exception e) {
                // key is null: nothing to add
            }
            return this;
        }

        public ParamBuilder addParams(Map<String, ?> params) {
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    addParam(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public String buildJSON() {
            return mJson.toString();
        }
    }
}
