/*
 * Keeps process-wide static strings for an ID-card recognition flow: a session id, a redirect URL,
 * a referrer, a server link, a demo link and an OCR result URL. They are set and read through
 * plain accessors, and clearAll resets them together. It also picks the SDK page URL, preferring a
 * demo link that is read from shared storage only in debuggable builds. It reads one named cookie
 * for a URL from the WebView CookieManager. A nested builder copies map entries into analytics
 * parameters.
 */
package com.meituan.android.identifycardrecognizer.utils;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.dianping.titans.utils.StorageUtil;
import com.meituan.android.identifycardrecognizer.IdCardRecognizerHelper;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.Map;

public final class OcrUrlConfig {
    /**
     * Patch hook shared by the static methods: when it is set and PatchProxy.isSupport accepts a
     * call, that method returns PatchProxy.accessDispatch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All six fields are static, so every caller in the process shares them; each keeps its value
     * until its setter or clearAll replaces it.
     */
    private static String serverLinkCache;
    private static String demoLinkCache;
    private static String redirectUrl;
    private static String sessionId;
    private static String referrer;
    private static String ocrResultUrl;

    static {
        Paladin.record("743ddb0be7d314210ffd65c73f5607c5");
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        OcrUrlConfig.sessionId = sessionId;
    }

    public static String getDemoLinkCache() {
        return demoLinkCache;
    }

    public static void setDemoLinkCache(String demoLinkCache) {
        OcrUrlConfig.demoLinkCache = demoLinkCache;
    }

    public static String getRedirectUrl() {
        return redirectUrl;
    }

    public static void setRedirectUrl(String redirectUrl) {
        OcrUrlConfig.redirectUrl = redirectUrl;
    }

    public static String getOcrResultUrl() {
        return ocrResultUrl;
    }

    public static void setOcrResultUrl(String ocrResultUrl) {
        OcrUrlConfig.ocrResultUrl = ocrResultUrl;
    }

    public static void setReferrer(String referrer) {
        OcrUrlConfig.referrer = referrer;
    }

    public static String getServerLinkCache() {
        return serverLinkCache;
    }

    public static void setServerLinkCache(String serverLinkCache) {
        OcrUrlConfig.serverLinkCache = serverLinkCache;
    }

    public static String getSdkPageUrl() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, true, "2ce950aca69ffcfb7dd824dde0e5c07b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objects, null, redirect, true, "2ce950aca69ffcfb7dd824dde0e5c07b");
        }
        // A configured demo link overrides the default page
        if (!TextUtils.isEmpty(getDemoLink())) {
            return getDemoLink();
        }
        // Used when the build is not debuggable or nothing is stored, because getDemoLink then
        // returns null or an empty value.
        return "https://pay.example/resource/sdk-inside-pages/index.html";
    }

    public static String getCookieValue(String url, String key) {
        Object[] objects = new Object[]{url, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, true, "651ed8b29bee36d6098f78eca465d373", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objects, null, redirect, true, "651ed8b29bee36d6098f78eca465d373");
        }
        // A null or empty url or key returns null without querying CookieManager.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        } else {
            try {
                // getCookie gives all cookies for the URL as one string such as "a=1; b=2", or
                // null when there are none, which skips the loop below.
                String CookieValue = CookieManager.getInstance().getCookie(url);
                String[] splitCookies = null;
                if (CookieValue != null) {
                    splitCookies = CookieValue.split(";");
                }
                String[] cookieNameValue;
                if (splitCookies != null) {
                    String[] cookies = splitCookies;
                    int count = splitCookies.length;

                    for (int i = 0; i < count; ++i) {
                        String cookie = cookies[i];
                        // Trimming drops the space after each semicolon, and the limit of 2 keeps
                        // any later '=' in the value: " token=ab=c" splits to ["token", "ab=c"],
                        // so key "token" returns "ab=c".
                        cookieNameValue = cookie.trim().split("=", 2);
                        // The name must match exactly, including case, and the first match wins; a
                        // piece without '=' has length 1 and is skipped.
                        if (cookieNameValue != null && cookieNameValue.length >= 2 && key.equals(cookieNameValue[0])) {
                            return cookieNameValue[1];
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            return null;
        }
    }

    public static void clearAll() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, true, "97f0f5024e2eb4b1c76a56045ef8daa6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, null, redirect, true, "97f0f5024e2eb4b1c76a56045ef8daa6");
            return;
        }
        // Resets every stored string, so values from an earlier flow cannot leak into the next
        // one.
        redirectUrl = null;
        sessionId = null;
        referrer = null;
        serverLinkCache = null;
        demoLinkCache = null;
        ocrResultUrl = null;
    }

    // Only read from shared storage in debuggable builds
    public static String getDemoLink() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, true, "02686ae6f812fe24887e0b071f37ad3b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objects, null, redirect, true, "02686ae6f812fe24887e0b071f37ad3b");
        }
        // Returns null outside debuggable builds; otherwise returns the value stored under
        // "pay_ocr_demoLink", looked up with the context held by PayBaseConfig.
        return !IdCardRecognizerHelper.isDebuggable() ? null : StorageUtil.getSharedValue(com.meituan.android.paybase.config.PayBaseConfig.getInstance().getContext(), "pay_ocr_demoLink");
    }

    // Only read from shared storage in debuggable builds
    public static String getServerLink() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, true, "9acc26620c7dcf26226afd86bd9922c8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objects, null, redirect, true, "9acc26620c7dcf26226afd86bd9922c8");
        }
        // Same rule as getDemoLink, but it reads the "pay_ocr_serverLink" key.
        return !IdCardRecognizerHelper.isDebuggable() ? null : StorageUtil.getSharedValue(com.meituan.android.paybase.config.PayBaseConfig.getInstance().getContext(), "pay_ocr_serverLink");
    }

    /**
     * Analytics parameter builder that adds a bulk copy from a map on top of MapBuilder's
     * single-entry add.
     */
    public static class AnalyseParams extends AnalyseUtils.MapBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AnalyseParams() {
        }

        public OcrUrlConfig.AnalyseParams addAll(Map<String, Object> paramContentMap) {
            Object[] objects = new Object[]{paramContentMap};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, redirect, false, "289b660e4ebf07cf5c8d9df33fcda3fa", 4611686018427387904L)) {
                return (AnalyseParams) PatchProxy.accessDispatch(objects, this, redirect, false, "289b660e4ebf07cf5c8d9df33fcda3fa");
            } else {
                // A null map adds nothing. Entries are passed to add in the map's iteration order,
                // so add alone decides what happens to a key that is already present.
                if (paramContentMap != null) {
                    Iterator<Map.Entry<String, Object>> entries = paramContentMap.entrySet().iterator();

                    while (entries.hasNext()) {
                        Map.Entry<String, Object> entry = entries.next();
                        this.add(entry.getKey(), entry.getValue());
                    }
                }

                // Returns this so the call can be chained with other builder calls.
                return this;
            }
        }
    }
}
