/*
 * Helpers for serving web resources from locally downloaded offline bundles.
 * generateOfflineRuleItemMap turns a JSON array of per-URL entries into OfflineBundle objects
 * keyed by URL through buildRuleItem. createWebResourceResponse wraps a bundle and its stream as a
 * 200 response. getAvailableBundleId picks the override or raw id, rejects blacklisted ids, then
 * requires a URL match through checkBundleId. isBundleUpToDate builds on it and on
 * getNewestLocalBundleVersion. Every method first offers its call to PatchProxy.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.titans.offline.util.MimeUtil;
import com.google.gson.Gson;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线包工具类，提供离线资源加载过程中的公共工具方法
 * 包括MIME类型检测、Content-Type处理、离线状态检查、URL处理等功能
 */
public class OfflineUtils {
    /**
     * Hook passed to PatchProxy with each method's id; every method here is static, so the
     * dispatch target is null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once on class load, before any helper here is used.
        com.meituan.android.paladin.a.c(-8798505557153681546L);
    }

    /**
     * 根据URL配置数据构建OfflineBundle对象
     * 解析文件名、URL、查询参数、请求头和MIME类型等信息，
     * 并记录离线包资源的本地路径、md5、名称和版本
     *
     * @param item 单个资源对应的JSON对象
     * @param dDResource 离线包资源对象，包含本地路径等信息
     * @return 构建的OfflineBundle对象，参数为空或缺少文件名时返回null
     */
    private static OfflineBundle buildRuleItem(JSONObject item, DDResource dDResource) {
        OfflineBundle offlineBundle;

        Object[] objArr = {item, dDResource};
        ChangeQuickRedirect changeQuickRedirect = OfflineUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 782118)) {
            return (OfflineBundle) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 782118);
        } else if (item == null || dDResource == null) {
            return null;
        } else {
            // optString returns an empty string for a missing key, so an entry without fileName is
            // caught by the isEmpty test and dropped.
            String name = item.optString("fileName");
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            // A missing url becomes an empty string and the bundle is still built;
            // generateOfflineRuleItemMap then skips it because its key would be empty. optBoolean
            // gives false when noQuery is absent.
            String url = item.optString("url");
            boolean noQuery = item.optBoolean("noQuery");

            // 使用 Gson 将 headers 字符串解析为 Map
            Gson gson = new Gson();
            String headersJson = item.optString("headers");
            // Gson returns null for empty input, which is what optString gives for a missing
            // headers key; the empty map put in its place keeps the get calls below from hitting
            // null.
            Map<String, String> headers = gson.fromJson(headersJson, HashMap.class);
            if (headers == null) {
                headers = new HashMap<String, String>();
            }
            // Content-Type decides whether the default MIME is looked up as HTML. For example,
            // text/html; charset=utf-8 contains html, so true is passed to
            // MimeUtil.getDefaultMime.
            boolean isHtmlContent = OfflineUtils.isHtmlContent(headers);
            String mimeType = MimeUtil.getDefaultMime(url, isHtmlContent);
            offlineBundle = new OfflineBundle();
            offlineBundle.setMimeType(mimeType); // MIME
            offlineBundle.setNoQuery(noQuery); // 是否忽略URL查询参数
            offlineBundle.setUrl(url); // URL
            offlineBundle.setHeaders(headers); // 请求头
            // Content-Type is stored as given, or null when the headers lack it, independent of
            // the MIME type chosen above.
            offlineBundle.setContentType(headers.get("Content-Type")); // Content-Type
            offlineBundle.setLocalPath(dDResource.getLocalPath()); // Local path
            offlineBundle.setFileName(name); // 文件名
            // md5, name and version come from the resource, not the JSON entry, so every bundle
            // built from one resource shares them.
            offlineBundle.md5 = dDResource.getMd5();
            offlineBundle.name = dDResource.getName();
            offlineBundle.version = dDResource.getVersion();
        }
        return offlineBundle;
    }

    /**
     * 将OfflineBundle和文件流封装为WebResourceEntry
     * @param ruleItem 资源对应的OfflineBundle对象
     * @param inputStream 本地离线包对应的文件流
     */
    @NonNull
    public static WebResourceEntry createWebResourceResponse(OfflineBundle ruleItem, InputStream inputStream, long startTime) {
        Object[] objArr = {ruleItem, inputStream, new Long(startTime)};
        ChangeQuickRedirect changeQuickRedirect = OfflineUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15965924)) {
            return (WebResourceEntry) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15965924);
        }
        WebResourceEntry offlineWebResourceResponse;
        // The response always declares status 200, reason OK and UTF-8, whatever the file holds,
        // and reuses the bundle's header map. Any exception, including a null ruleItem hit by its
        // getters, produces an error entry carrying the stack trace instead.
        try {
            // 创建最终的 MTWebResourceResponse
            MTWebResourceResponse webResourceResponse = new MTWebResourceResponse(
                    ruleItem.getMimeType(),
                    "UTF-8",
                    200,
                    "OK",
                    ruleItem.getHeaders(),
                    inputStream);
            new StringBuilder().append("Successfully created WebResourceResponse for mime: ").append(ruleItem.getMimeType());
            offlineWebResourceResponse = new WebResourceEntry(ruleItem, webResourceResponse);
        } catch (Exception e) {
            offlineWebResourceResponse = new WebResourceEntry("Exception while creating WebResourceResponse: " + Log.getStackTraceString(e));
        }
        // The caller's start time is attached on both the success and the error path.
        return offlineWebResourceResponse.setTimestamp(startTime);
    }

    /**
     * 生成离线资源映射表
     * 将urlConfig数组转换为以URL为key的离线规则项映射表
     *
     * @param urlConfig 包含离线资源配置信息的JSON数组，每个元素包含url、headers、fileName等字段
     * @param dDResource 离线包资源对象，用于设置本地路径等信息
     * @return 以URL为key、OfflineBundle为value的HashMap
     */
    public static Map<String, OfflineBundle> generateOfflineRuleItemMap(JSONArray urlConfig, DDResource dDResource) {
        Object[] objArr = {urlConfig, dDResource};
        ChangeQuickRedirect changeQuickRedirect = OfflineUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1981903)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1981903);
        }
        // The returned map is empty, not null, when either argument is null or no entry survives.
        HashMap hashMap = new HashMap();
        if (urlConfig != null && dDResource != null) {
            for (int i = 0; i < urlConfig.length(); i++) {
                try {
                    // getJSONObject throws JSONException for a non-object element; that skips only
                    // this index, and later elements are still processed.
                    OfflineBundle buildRuleItem = buildRuleItem(urlConfig.getJSONObject(i), dDResource);
                    if (buildRuleItem != null) {
                        String url = buildRuleItem.getUrl();
                        // Entries with an empty URL are skipped because the URL is the map key.
                        if (!url.isEmpty()) {
                            // A duplicate URL overwrites, so the later element wins. For example,
                            // if entries 0 and 3 both have url a.js, only entry 3 remains.
                            hashMap.put(url, buildRuleItem);
                            new StringBuilder().append("generateOfflineRuleItemMap: Added offlineRuleItem=").append(buildRuleItem);
                        } else {
                            new StringBuilder().append("generateOfflineRuleItemMap: Skipped item with empty URL for index=").append(i);
                        }
                    } else {
                        new StringBuilder().append("generateOfflineRuleItemMap: Skipped null offlineRuleItem for index=").append(i);
                    }
                } catch (JSONException e) {
                    new StringBuilder().append("generateOfflineRuleItemMap: Failed to parse urlConfig at index=").append(i);
                } catch (Exception e) {
                    new StringBuilder().append("generateOfflineRuleItemMap: Unexpected error while creating OfflineRuleItem at index=").append(i);
                }
            }
        }
        return hashMap;
    }

    /**
     * 获取可用的离线包ID
     * 结合业务方传入的 startupParams，校验 bundleId 是否可用。
     * @return 可用的离线包 ID，如果不可用则返回 null
     */
    public static String getAvailableBundleId(String url, BundleInfo3 startupParams) {
        Object[] objArr = {url, startupParams};
        ChangeQuickRedirect changeQuickRedirect = OfflineUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4514691)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4514691);
        }
        // 1. 检查输入参数
        if (startupParams == null || TextUtils.isEmpty(url)) {
            KnbLog.n("knb_offline", "OfflineUtils", "getAvailableBundleId: startupParams is null or url is empty");
            return null;
        }

        // The override id wins when non-empty. For example, raw shop with an empty override gives
        // shop, while override shop2 gives shop2. If both are empty, the empty id still reaches
        // the blacklist check, and checkBundleId then rejects it.
        String rawBundleId = startupParams.getBundleId();
        String bundleId = startupParams.getOverrideBundleId();
        if(TextUtils.isEmpty(bundleId)) {
            bundleId = rawBundleId;
        }

        // 2. 检查黑名单拦截
        if (isBlacklisted(bundleId)) {
            KnbLog.n("knb_offline", "OfflineUtils", "getAvailableBundleId: bundleId is in blacklist");
            return null;
        }

        // 3. 校验地址与 bundleId 是否对应
        if (checkBundleId(url, bundleId)) {
            // Only an id that passed the URL match is returned; a mismatch gives null, not the raw
            // id.
            return bundleId;
        }
        return null;
    }
    
    /**
     * 将 knbOfflineMode 字符串（如 "net_first"）映射为 DDLoadStrategy 枚举。
     * @param knbOfflineMode 字符串形式的加载策略
     * @return 对应的 DDLoadStrategy 枚举，未知值或空值回退为 LOCAL_FIRST
     */
    public static DDLoadStrategy parseLoadStrategy(String knbOfflineMode) {
        Object[] objArr = {knbOfflineMode};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 15422795)) {
            return (DDLoadStrategy) PatchProxy.accessDispatch(objArr, null, redirect, 15422795);
        }
        // This check must stay before the switch, since switching on a null String throws
        // NullPointerException.
        if (knbOfflineMode == null) {
            KnbLog.n("knb_offline", "OfflineUtils", "knbOfflineMode is null, defaulting to LOCAL_FIRST");
            return DDLoadStrategy.LOCAL_FIRST;
        }
        // Matching is exact and case sensitive. For example, NET_FIRST or net-first fall to the
        // default LOCAL_FIRST, and so does local_first, which has no case of its own.
        switch (knbOfflineMode) {
            case "local_only":
                return DDLoadStrategy.LOCAL_ONLY;
            case "net_first":
                return DDLoadStrategy.NET_FIRST;
            case "net_only":
                return DDLoadStrategy.NET_ONLY;
            default:
                return DDLoadStrategy.LOCAL_FIRST;
        }
    }

    /**
     * 获取指定 bundleId 的最新本地包版本
     * 
     * 从离线包管理器获取本地资源列表，并返回最新版本号。
     * 
     * @param bundleId 离线包 ID
     * @param context 上下文
     * @return 最新的本地包版本号，如果获取失败则返回 null
     */
    @Nullable
    public static String getNewestLocalBundleVersion(String bundleId, Context context) {
        Object[] objArr = {bundleId, context};
        ChangeQuickRedirect changeQuickRedirect = OfflineUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3798875)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3798875);
        }
        
        // Packages are looked up under web_ plus the id; a null id becomes web_null.
        // isBundleUpToDate uses the same prefixed form as the key for the recorded version.
        String packageName = "web_" + bundleId;

        List<DDResource> resources = com.meituan.met.mercury.load.core.b.q("web").p(context, packageName);
        if (CollectionUtils4.isEmptyList(resources)) {
            KnbLog.e("knb_offline", "OfflineUtils", "getNewestLocalBundleVersion error:" + "resources is null");
            return null;
        } else {
            String localBundleVersion = null;
            // A null first element leaves the result null, the same outcome as an empty list.
            if(resources.size() > 0 && resources.get(0) != null) {
                // 注意，resource的内容会按照版本由新到旧排序，所以第一个就是最新的
                localBundleVersion = resources.get(0).getVersion();
                KnbLog.j("knb_offline", "OfflineUtils", "getNewestLocalBundleVersion, newestVersion:" + localBundleVersion);
            }
            return localBundleVersion;
        }
    }

    /**
     * 获取离线资源加载超时时间（毫秒）
     * 从配置中获取指定资源的加载超时时间，用于控制离线包资源的加载超时行为。
     * 支持按设备等级区分。
     * 
     * @param knbHost Knb Host实例，用于获取设备等级和日志记录
     * @return 超时时间（毫秒），默认为150ms
     */
    public static long getOfflineResourceTimeout(KnbHost knbHost, KnbOfflineConfig offlineGeckoConfig, String url) {
        Object[] objArr = {knbHost, offlineGeckoConfig, url};
        ChangeQuickRedirect changeQuickRedirect = OfflineUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14136164)) {
            return (Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14136164);
        }
        try {
            // A null host or config, or an empty URL, skips the lookup and falls to the 150 ms
            // default. An exception from the device level or config lookup also falls to it, after
            // it is logged.
            if (knbHost != null && offlineGeckoConfig != null
                    && !TextUtils.isEmpty(url)) {
                // 获取设备等级并从配置中读取资源超时时间
                String deviceLevel = DeviceLevelHelper.getDeviceLevel(knbHost).name();
                return offlineGeckoConfig.getResourceStreamTimeout(url, deviceLevel);
            }
        } catch (Exception exception) {
            KnbLog.d(knbHost, "knb_offline", "OfflineUtils", "getOfflineResourceTimeout: 获取离线资源加载超时时间异常", exception);
        }
        return 150L; // 默认超时时间
    }

    /**
     * 从请求 Uri 中提取用于配置匹配的 URL 键。
     *
     * @param uri 要从中提取 URL 键的 Uri。
     * @return 提取的 URL 键。
     */
    public static String extractUrlKey(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = OfflineUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16613954)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16613954);
        }
        // The key is whatever UriUtils.getBaseUrl returns, with no further change here.
        String urlKey = UriUtils.getBaseUrl(uri);
        new StringBuilder().append("Extracted URL key: ").append(urlKey);
        return urlKey;
    }

    /**
     * 校验地址与离线包ID是否有效对应
     *
     * @param bundleId 离线包标识
     * @return 地址是否有效并且与离线包ID对应
     */
    private static boolean checkBundleId(String url, String bundleId) {
        Object[] objArr = {url, bundleId};
        ChangeQuickRedirect changeQuickRedirect = OfflineUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10251394)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10251394);
        }
        boolean z = false;
        // An empty id or URL fails before the lookup runs.
        if (TextUtils.isEmpty(bundleId) || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // The id is both given to the lookup and compared with its result. For example, a
            // result of shop for id shop passes, while shop2 or an empty result fails.
            String matchedBundleId = UrlSetIdChecker.findMatchingUrlSetId(url, bundleId);
            if(TextUtils.isEmpty(matchedBundleId)) {
                return false;
            } else {
                return matchedBundleId.equals(bundleId);
            }
        } catch (Exception exception) {
            KnbLog.f("knb_offline", "OfflineUtils", "checkBundleId failed", exception);
            return z;
        }
    }

    /**
     * 快速判断当前离线包版本是否为最新版本（供预加载使用）
     *
     * @param url          页面URL
     * @param startupParams 业务方传入的离线包id映射信息
     * @param context      上下文
     * @return true 表示已是最新版本，无需重新预加载
     */
    public static boolean isBundleUpToDate(String url, BundleInfo3 startupParams, Context context) {
        Object[] objArr = {url, startupParams, context};
        ChangeQuickRedirect changeQuickRedirect = OfflineUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8104820)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8104820);
        }
        // 获取不到可用的离线包ID则无法判断是否最新，允许预加载
        String bundleId = getAvailableBundleId(url, startupParams);
        if(TextUtils.isEmpty(bundleId)){
            return false;
        }
        // 如果获取不到本地最新的离线包版本则无法判断是否最新，允许预加载
        String newestBundleVersion = getNewestLocalBundleVersion(bundleId, context);
        if(TextUtils.isEmpty(newestBundleVersion)) {
            return false;
        }

        // 否则查询已记录的版本，未记录或与最新版本一致均视为最新
        if (context == null) {
            return true;
        }
        // The recorded version is read from PikeSyncManager under the same web_ prefixed key used
        // as the package name in getNewestLocalBundleVersion.
        String preBundleVersionKey = "web_" + bundleId;
        String preBundleVersion = PikeSyncManager.getInstance(context).getData(preBundleVersionKey);
        if (TextUtils.isEmpty(preBundleVersion)) {
            return true;
        }
        // TextUtils.equals compares the text exactly. For example, newest 1.2.0 against recorded
        // 1.1.9 returns false, so the bundle counts as out of date.
        return TextUtils.equals(newestBundleVersion, preBundleVersion);
    }

    /**
     * 判断是否为HTML内容类型
     * 通过检查Content-Type头来识别HTML文档
     *
     * @param headers 头信息Map，包含Content-Type等头信息
     * @return true如果是HTML内容，否则false
     */
    public static boolean isHtmlContent(Map<String, String> headers) {
        Object[] objArr = {headers};
        ChangeQuickRedirect changeQuickRedirect = OfflineUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7619643)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7619643);
        }
        // headers must not be null, since get is called on it directly; buildRuleItem always
        // passes a non-null map.
        String contentType = headers.get("Content-Type");
        if (TextUtils.isEmpty(contentType)) {
            return false;
        }
        // This is a case-sensitive substring test on the exact key Content-Type. So text/html
        // passes, while TEXT/HTML, or a key spelled content-type, gives false.
        return contentType.contains("html");
    }

    /**
     * 判断页面是否启用了离线加载
     * 
     * <p>根据页面的离线配置信息判断是否应该启用离线包加载功能。
     * 目前实现为：当前页面BundleInfo3的offlineEnabled标志为true，则启用离线加载。
     * 
     * @param startupParams 页面的离线配置信息，包含是否启用离线加载的标志
     * @return true表示启用离线加载，false表示禁用
     */
    public static boolean isPageOfflineEnabled(BundleInfo3 startupParams) {
        Object[] objArr = {startupParams};
        ChangeQuickRedirect changeQuickRedirect = OfflineUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10260515)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10260515);
        }
        if (startupParams == null) {
            KnbLog.n("knb_offline", "OfflineUtils", "isPageOfflineEnabled: params is null");
            return false;
        }
        return startupParams.isOfflineEnabled();
    }

    /**
     * 判断离线包是否在远程配置的黑名单中, 在黑名单中的离线包不可用
     *
     * @param bundleId 离线包 ID
     * @return true 表示在黑名单中，否则 false
     */
    public static boolean isBlacklisted(String bundleId) {
        Object[] objArr = {bundleId};
        ChangeQuickRedirect changeQuickRedirect = OfflineUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5248672)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5248672)).booleanValue();
        }

        // A new OfflineBlacklistConfig is built and passed along on every call; the id, null
        // included, goes to isInBlacklist unchanged.
        OfflineBlacklistConfig blacklistConfig = KnbRemoteConfigManager.f().d(OfflineBlacklistConfig.class, new OfflineBlacklistConfig());
        return blacklistConfig.isInBlacklist(bundleId);
    }

    /**
     * 判断离线包是否在远程配置的预加载名单中
     *
     * @param bundleId 离线包 ID
     * @return true 表示在名单中，否则 false
     */
    public static boolean isWhitelisted(String bundleId) {
        Object[] objArr = {bundleId};
        ChangeQuickRedirect changeQuickRedirect = OfflineUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3472986)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3472986);
        }

        OfflineBlacklistConfig blacklistConfig = KnbRemoteConfigManager.f().d(OfflineBlacklistConfig.class, new OfflineBlacklistConfig());
        // The answer is isInPreloadBlacklist on the same config class that isBlacklisted reads, so
        // both lists come from one remote config type.
        return blacklistConfig.isInPreloadBlacklist(bundleId);
    }

    /**
     * 检查是否可以使用离线加载
     * @param offlineConfig 是否开启离线
     * @param bundleId 离线包 ID
     * @param loadStrategy 加载策略
     * @return true 表示可以离线加载
     */
    public static boolean canLoadOffline(Boolean offlineConfig, String bundleId, DDLoadStrategy loadStrategy) {
        Object[] objArr = {offlineConfig, bundleId, loadStrategy};
        ChangeQuickRedirect changeQuickRedirect = OfflineUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7553470)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7553470);
        }
        // offlineConfig is unboxed here, so a null Boolean throws NullPointerException before the
        // other tests; all three conditions must hold.
        return offlineConfig && !TextUtils.isEmpty(bundleId) && loadStrategy != null;
    }
}
