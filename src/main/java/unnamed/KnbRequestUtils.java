/*
 * Builds and reads KnbWebRequest objects from string query maps. Both buildRequest and mergeParams
 * pass each key/value pair through applyParam. applyParam maps a fixed set of knb_ keys onto
 * builder setters and ignores all other keys. buildRequest first runs translateTitleBarParam, so a
 * notitlebar entry becomes knb_no_title_bar. The getters read a BundleInfo3 and fall back to its
 * plain url when a specific url, referrer or title is empty, and they return null or false for a
 * null request. Every method except isPrefetchable first asks PatchProxy whether a redirect is
 * installed for its id; if so, it returns the dispatched result instead of running its own body.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class KnbRequestUtils {
    /**
     * Shared redirect checked by each method that opens with PatchProxy.isSupport. Each method
     * copies it into a local first, so the isSupport check and the accessDispatch call see the
     * same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6918301271116755987L);
    }

    /**
     * 将 queryParams 合并进 webRequest，webRequest 为空时按 queryParams 新建
     */
    public static BundleInfo3 mergeParams(BundleInfo3 webRequest, Map<String, String> queryParams) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{webRequest, queryParams}, null, changeQuickRedirect, 3438668)) {
            return (BundleInfo3) PatchProxy.accessDispatch(new Object[]{webRequest, queryParams}, null, changeQuickRedirect, 3438668);
        } else if (webRequest == null) {
            return buildRequest(queryParams);
        } else {
            // Only a KnbWebRequest can be rebuilt through toBuilder. Any other BundleInfo3, or a
            // null or empty map, comes back as the same object. Keys are applied as given here,
            // without translateTitleBarParam, so a notitlebar entry has no effect on this path.
            if (webRequest instanceof KnbWebRequest && queryParams != null && !queryParams.isEmpty()) {
                KnbWebRequest.Builder builder = ((KnbWebRequest) webRequest).toBuilder();
                Iterator iterator = queryParams.keySet().iterator();

                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    applyParam(builder, key, queryParams.get(key));
                }

                // The rebuilt request replaces the local reference and is what the caller
                // receives, with the map's recognised keys layered over the values toBuilder
                // carried over.
                webRequest = builder.build();
            }

            return webRequest;
        }
    }

    /**
     * Creates a request from builder defaults plus the map. Example: {"notitlebar": "1",
     * "knb_uid": "42", "foo": "x"} first gains knb_no_title_bar "true" from the translation. The
     * request then gets uid 42 and no title bar, and applyParam drops foo.
     */
    public static BundleInfo3 buildRequest(Map<String, String> queryParams) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{queryParams}, null, changeQuickRedirect, 46565)) {
            return (BundleInfo3) PatchProxy.accessDispatch(new Object[]{queryParams}, null, changeQuickRedirect, 46565);
        } else {
            queryParams = translateTitleBarParam(queryParams);
            KnbWebRequest.Builder builder = new KnbWebRequest.Builder();
            // A null map, which translateTitleBarParam passes through unchanged, yields a request
            // with only builder defaults.
            if (queryParams == null) {
                return builder.build();
            } else {
                Iterator iterator = queryParams.keySet().iterator();

                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    applyParam(builder, key, queryParams.get(key));
                }

                return builder.build();
            }
        }
    }

    /**
     * Falls back to getUrl when the primary url is null or empty, so the result is only as empty
     * as the plain url. A null request gives null.
     */
    public static String getPrimaryUrl(BundleInfo3 webRequest) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{webRequest}, null, changeQuickRedirect, 5320451)) {
            return (String) PatchProxy.accessDispatch(new Object[]{webRequest}, null, changeQuickRedirect, 5320451);
        } else if (webRequest == null) {
            return null;
        } else {
            String url = webRequest.getPrimaryUrl();
            if (!TextUtils.isEmpty(url)) {
                return url;
            } else {
                url = webRequest.getUrl();
                return url;
            }
        }
    }

    /**
     * Same fallback rule as getPrimaryUrl: an empty fallback url is replaced by the request's
     * plain url.
     */
    public static String getFallbackUrl(BundleInfo3 webRequest) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{webRequest}, null, changeQuickRedirect, 4109907)) {
            return (String) PatchProxy.accessDispatch(new Object[]{webRequest}, null, changeQuickRedirect, 4109907);
        } else if (webRequest == null) {
            return null;
        } else {
            String fallbackUrl = webRequest.getFallbackUrl();
            if (!TextUtils.isEmpty(fallbackUrl)) {
                return fallbackUrl;
            } else {
                return webRequest.getUrl();
            }
        }
    }

    /**
     * With no referrer set, the request's own url stands in as the referrer.
     */
    public static String getReferrer(BundleInfo3 webRequest) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{webRequest}, null, changeQuickRedirect, 1837535)) {
            return (String) PatchProxy.accessDispatch(new Object[]{webRequest}, null, changeQuickRedirect, 1837535);
        } else if (webRequest == null) {
            return null;
        } else {
            String referrer = webRequest.getReferrer();
            if (!TextUtils.isEmpty(referrer)) {
                return referrer;
            } else {
                return webRequest.getUrl();
            }
        }
    }

    /**
     * An empty title falls back to the url, so callers get displayable text whenever the url is
     * set.
     */
    public static String getTitle(BundleInfo3 webRequest) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{webRequest}, null, changeQuickRedirect, 16237149)) {
            return (String) PatchProxy.accessDispatch(new Object[]{webRequest}, null, changeQuickRedirect, 16237149);
        } else if (webRequest == null) {
            return null;
        } else {
            String title = webRequest.getTitle();
            if (!TextUtils.isEmpty(title)) {
                return title;
            } else {
                return webRequest.getUrl();
            }
        }
    }

    /**
     * Checks a key against the same 22 knb_ keys that applyParam handles. The 11 string keys need
     * any non-empty value; the 11 boolean keys need "true" or "false" in any case; unknown keys
     * are invalid. applyParam does not call this method. Example: ("knb_loading_enable", "1") is
     * invalid here, yet applyParam would read it as enabled.
     */
    public static boolean isValidKnbParam(String key, String value) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{key, value}, null, changeQuickRedirect, 8569165)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key, value}, null, changeQuickRedirect, 8569165);
        } else {
            // The key must be non-null, because a switch on a null String throws
            // NullPointerException.
            switch (key) {
                // 字符串参数：非空即有效
                case "knb_offline_id":
                case "knb_monitor_id":
                case "knb_biz_default_domcache_key":
                case "knb_business_tag":
                case "knb_uid":
                case "knb_domcache_id":
                case "knb_business_param_id":
                case "knb_enable_plugins":
                case "knb_prefetch_id":
                case "knb_prerender_id":
                case "knb_offline_mode":
                    return !TextUtils.isEmpty(value);
                // 布尔参数：只接受 true / false
                case "knb_request":
                case "knb_enable_redirect":
                case "knb_no_title_bar":
                case "knb_prerender_enable":
                case "knb_mixrender":
                case "knb_no_status_bar":
                case "knb_domcache":
                case "knb_business_param":
                case "knb_offline":
                case "knb_loading_enable":
                case "knb_no_prefetch":
                    return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
                default:
                    return false;
            }
        }
    }

    /**
     * Derives knb_no_title_bar from a notitlebar entry. An explicit knb_no_title_bar takes
     * priority: when it is present, or when the map is null, the same map instance is returned
     * untouched.
     */
    public static Map<String, String> translateTitleBarParam(Map<String, String> queryParams) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{queryParams}, null, changeQuickRedirect, 15068061)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{queryParams}, null, changeQuickRedirect, 15068061);
        } else if (queryParams != null && !queryParams.containsKey("knb_no_title_bar")) {
            String hideTitleBar = queryParams.get("notitlebar");
            // The copy leaves the caller's map unmodified. The copy is returned even when
            // notitlebar is missing and nothing is added.
            HashMap params = new HashMap(queryParams);
            if (!TextUtils.isEmpty(hideTitleBar)) {
                // Example: notitlebar "1" or "TRUE" gives "true", while "0" or "yes" gives
                // "false". An empty value adds nothing.
                params.put("knb_no_title_bar", String.valueOf("1".equals(hideTitleBar) || "true".equalsIgnoreCase(hideTitleBar)));
            }

            return params;
        } else {
            return queryParams;
        }
    }

    /**
     * Sets one builder field from a raw string pair; null or empty values and unknown keys leave
     * the builder unchanged. Boolean parsing differs by key. Most flags are true only for "true"
     * in any case, while knb_prerender_enable and knb_loading_enable are true for anything but
     * "false". Example: value "1" turns loading on but sets knb_domcache to false.
     */
    private static void applyParam(KnbWebRequest.Builder builder, String key, String value) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        // The branch order is inverted compared with the other methods: the local body runs when
        // no redirect is supported, and the dispatch sits in the else branch.
        if (!PatchProxy.isSupport(new Object[]{builder, key, value}, null, changeQuickRedirect, 16394436)) {
            if (!TextUtils.isEmpty(value)) {
                (new StringBuilder()).append(key).append(": ").append(value);
                switch (key) {
                    case "knb_offline_id":
                        builder.setOfflineId(value);
                        break;
                    case "knb_monitor_id":
                        builder.setMonitorId(value);
                        break;
                    case "knb_biz_default_domcache_key":
                        builder.setBizDefaultDomcacheKey(value);
                        break;
                    case "knb_business_tag":
                        builder.setBusinessTag(value);
                        break;
                    case "knb_request":
                        builder.setKnbRequest("true".equalsIgnoreCase(value));
                        break;
                    case "knb_uid":
                        builder.setUid(value);
                        break;
                    case "knb_enable_redirect":
                        builder.setEnableRedirect("true".equalsIgnoreCase(value));
                        break;
                    case "knb_domcache_id":
                        builder.setDomcacheId(value);
                        break;
                    case "knb_no_title_bar":
                        builder.setNoTitleBar("true".equalsIgnoreCase(value));
                        break;
                    case "knb_business_param_id":
                        builder.setBusinessParamId(value);
                        break;
                    case "knb_prerender_enable":
                        // Default-on flag: only an explicit "false" disables prerendering.
                        builder.setPrerenderEnable(!"false".equalsIgnoreCase(value));
                        break;
                    case "knb_mixrender":
                        builder.setMixRender("true".equalsIgnoreCase(value));
                        break;
                    case "knb_no_status_bar":
                        builder.setNoStatusBar("true".equalsIgnoreCase(value));
                        break;
                    case "knb_domcache":
                        builder.setDomcache("true".equalsIgnoreCase(value));
                        break;
                    case "knb_enable_plugins":
                        builder.setEnablePlugins(value);
                        break;
                    case "knb_business_param":
                        builder.setBusinessParam("true".equalsIgnoreCase(value));
                        break;
                    case "knb_offline":
                        builder.setOffline("true".equalsIgnoreCase(value));
                        break;
                    case "knb_prefetch_id":
                        builder.setPrefetchId(value);
                        break;
                    case "knb_loading_enable":
                        // Default-on flag like prerender: any non-empty value other than "false"
                        // enables loading.
                        builder.setLoadingEnable(!"false".equalsIgnoreCase(value));
                        break;
                    case "knb_prerender_id":
                        builder.setPrerenderId(value);
                        break;
                    case "knb_no_prefetch":
                        builder.setNoPrefetch("true".equalsIgnoreCase(value));
                        break;
                    case "knb_offline_mode":
                        builder.setOfflineMode(value);
                        break;
                    default:
                        break;
                }

            }
        } else {
            PatchProxy.accessDispatch(new Object[]{builder, key, value}, null, changeQuickRedirect, 16394436);
        }
    }

    /**
     * Reads the intent's parameters through IntentUtils.getIntentParams and hands them to
     * buildRequest, so notitlebar translation and key filtering apply here too.
     */
    public static BundleInfo3 getRequestFromIntent(Intent intent) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{intent}, null, changeQuickRedirect, 12462501)) {
            return (BundleInfo3) PatchProxy.accessDispatch(new Object[]{intent}, null, changeQuickRedirect, 12462501);
        } else {
            Map<String, String> queryParams = IntentUtils.getIntentParams(intent);
            return buildRequest(queryParams);
        }
    }

    public static String getRequestBody(BundleInfo3 webReq) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{webReq}, null, changeQuickRedirect, 12607134)) {
            return (String) PatchProxy.accessDispatch(new Object[]{webReq}, null, changeQuickRedirect, 12607134);
        } else {
            // These accessors return null or false for a null request instead of throwing;
            // otherwise they return the request's own value unchanged.
            return webReq == null ? null : webReq.getRequestBody();
        }
    }

    public static boolean isCacheEnabled(BundleInfo3 webReq) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{webReq}, null, changeQuickRedirect, 15919)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{webReq}, null, changeQuickRedirect, 15919);
        } else {
            return webReq == null ? false : webReq.isCacheEnabled();
        }
    }

    public static boolean isRedirectEnabled(BundleInfo3 webReq) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{webReq}, null, changeQuickRedirect, 12667778)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{webReq}, null, changeQuickRedirect, 12667778);
        } else {
            return webReq == null ? false : webReq.isRedirectEnabled();
        }
    }

    public static boolean isStatusBarHidden(BundleInfo3 webReq) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{webReq}, null, changeQuickRedirect, 16021458)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{webReq}, null, changeQuickRedirect, 16021458);
        } else {
            return webReq == null ? false : webReq.isStatusBarHidden();
        }
    }

    public static boolean isTitleBarVisible(BundleInfo3 webReq) {
        ChangeQuickRedirect changeQuickRedirect = KnbRequestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{webReq}, null, changeQuickRedirect, 14326219)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{webReq}, null, changeQuickRedirect, 14326219);
        } else {
            // A null request counts as title bar not visible; otherwise the result is the inverse
            // of isTitleBarHidden.
            return webReq == null ? false : !webReq.isTitleBarHidden();
        }
    }

    /** Whether the page's document may be prefetched: a page asks for none with knb_no_prefetch. */
    public static boolean isPrefetchable(BundleInfo3 webReq) {
        // There is no PatchProxy check here, so this method cannot be redirected. A null request
        // counts as not prefetchable.
        return webReq != null && !webReq.isPrefetchDisabled();
    }
}
