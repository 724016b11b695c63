/*
 * Rewrites outgoing Intents according to route configs delivered through Horn. init checks whether
 * the app is debuggable, opens CIP storage under the matching config name and registers a Horn
 * callback. Each callback parses the JSON into RouteConfig lists and keeps the entries that have
 * both a source URI and a target. It caches them in the static routes field, persists them to
 * storage and registers a UriWhitelistProcessor with HookRouteManager. rewriteIntent finds the
 * config for an Intent by target class name or by source URI and replaces its data URI, turning
 * http targets into an in-app webview URI.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dianping.networklog.Logan;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.sankuai.meituan.router.config.RouteConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MerchantRouterConfig {

    static {
        com.meituan.android.paladin.a.c(-1471672148007828056L);
    }

    /**
     * Set by init from FLAG_DEBUGGABLE. It selects the _test config name for both Horn and
     * storage, and it turns on the duplicate-URL toast.
     */
    public static boolean debug = false;

    // 托管存储
    public static CIPStorageCenter storage;

    /**
     * Converts RouteList to and from JSON for storage; loadRoutes and the Horn callback share it,
     * so reads and writes use one format.
     */
    public static final CipSerializer serializer = new CipSerializer();


    /**
     * buildUpon keeps the query and fragment of srcUri and replaces only scheme, authority and
     * path, so the target's query parameters reach the webview route.
     */
    private static Uri toWebviewUri(Uri srcUri) {
        if (srcUri == null) return null;
        return srcUri.buildUpon().scheme("merchant").authority("e.meituan.com").path("webview").build();
    }

    /**
     * These parameters are sent with the Horn registration; bizId falls back to the string "0"
     * when there is no user service.
     */
    private static Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        String bizId = "0";
        if (AppEnvironment2.getUserService() != null) {// 全局自定义 biz id
            bizId = String.valueOf(AppEnvironment2.getUserService().getBizId());
        }
        params.put("bizId", bizId);
        params.put("poiId", UiUtils2.getPoiId());
        params.put("pushId", AppEnvironment2.getAppSignature());
        return params;
    }

    /**
     * The class name comes from an explicit component when there is one; otherwise RouteResolver
     * derives it from the Intent. If the name is empty, matchConfig can only match by srcUri.
     */
    private static RouteConfig findConfig(Context context, Intent intent) {
        if (intent == null) return null;
        String className;
        if (intent.getComponent() != null) {
            className = intent.getComponent().getClassName();
        } else {
            className = RouteResolver.resolveActivityName(context, intent);
        }
        return matchConfig(context, loadRoutes(), className, intent);
    }

    /**
     * Returns the first matching config in list order, so when several match, the earlier one
     * wins.
     */
    private static RouteConfig matchConfig(Context context, List<RouteConfig> routes, String className, Intent intent) {
        if (routes != null) {
            for (int i = 0; i < routes.size(); i++) {
                RouteConfig routeConfig = routes.get(i);
                if (routeConfig != null && routeConfig.activity != null) {
                    // A config with a non-empty src is matched only by exact class name whenever
                    // className is non-empty, and its srcUri is then never consulted. With an
                    // empty className, the code falls through to the srcUri test.
                    if (!TextUtils.isEmpty(routeConfig.activity.src) && !TextUtils.isEmpty(className)) {
                        if (routeConfig.activity.src.equals(className)) {
                            return routeConfig;
                        }
                    } else if (!TextUtils.isEmpty(routeConfig.activity.srcUri)) {
                        Uri uri = intent.getData();
                        if (uri != null) {
                            Bundle bundle = intent.getExtras();
                            // Extras are flattened with String.valueOf, so a null extra becomes
                            // the text "null".
                            Map<String, String> data = new HashMap<String, String>();
                            if (bundle != null) {
                                for (String key : bundle.keySet()) {
                                    data.put(key, String.valueOf(bundle.get(key)));
                                }
                            }
                            // The URI unwrapped by resolveSrcUri is tried through
                            // transformURIIfNeed with false. Any non-null result counts as a
                            // match, and the transformed URI itself is discarded.
                            if (null != routeConfig.transformURIIfNeed(resolveSrcUri(routeConfig, uri), data, false)) {
                                return routeConfig;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Checks the memory cache first. Otherwise it reads the list persisted by the Horn callback,
     * and returns null when neither exists.
     */
    private static List<RouteConfig> loadRoutes() {
        List<RouteConfig> cached = routes;
        if (cached != null) return cached;

        if (storage != null) {
            // This key must equal the configName that init writes under; the debug flag picks the
            // same suffix in both places.
            RouteList list = storage.getObject(debug ? "kdb_router_url_replace_config_test" : "kdb_router_url_replace_config", serializer);
            if (list != null) {
                return RouteList.getRoutes(list);
            }
        }
        return null;
    }

    /**
     * Collects every non-empty src and srcUri into one set, so duplicates collapse and order is
     * lost. Returns null when no routes are loaded, and an empty array when routes exist but none
     * has a source.
     */
    public static String[] getSourceUrls() {
        List<RouteConfig> routes = loadRoutes();
        if (routes == null || routes.size() < 1) return null;

        Set<String> set = new HashSet<>();
        for (RouteConfig config : routes) {
            if (config == null || config.activity == null) continue;
            if (!TextUtils.isEmpty(config.activity.src)) {
                set.add(config.activity.src);
            }
            if (!TextUtils.isEmpty(config.activity.srcUri)) {
                set.add(config.activity.srcUri);
            }
        }
        return set.toArray(new String[0]);
    }

    /**
     * Call this before rewriteIntent, because it sets debug and storage, which loadRoutes reads.
     * storage is created only on the first call, so a later call keeps that first instance even if
     * debug changes.
     */
    public static void init(final Context context) {

        debug = isDebuggable(context);
        final String configName = debug ? "kdb_router_url_replace_config_test" : "kdb_router_url_replace_config";

        if (storage == null) {
            storage = CIPStorageCenter.instance(context, configName, 2);
        }

        if (debug) {
            Horn.debug(context, configName, true);
        }

        Horn.register(configName, new HornCallback() {

            @Override
            public void onChanged(boolean isStoreHit, String data) {
                log("isDebug: " + isDebug() + ", config: " + configName + ", enable: " + isStoreHit + ", result: " + data);
                // With empty data and isStoreHit set, no routes are built, but the whitelist
                // interceptor below is still registered.
                if (isStoreHit || !TextUtils.isEmpty(data)) {
                    // newRoutes is declared outside the try, so routes collected before an
                    // exception are still persisted below.
                    List<RouteConfig> newRoutes = new ArrayList<>();
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.create();
                        Type t = new TypeToken<HashMap<String, List<RouteConfig>>>() {
                        }.getType();
                        // data is a JSON object whose values are RouteConfig arrays; the keys only
                        // group entries and are otherwise ignored.
                        HashMap<String, List<RouteConfig>> map = gson.fromJson(data, t);
                        Iterator<Map.Entry<String, List<RouteConfig>>> iterator = map.entrySet().iterator();
                        Set<String> urlSet = new HashSet<>();
                        Set<String> duplicateUrlSet = new HashSet<>();
                        while (iterator.hasNext()) {
                            Map.Entry<String, List<RouteConfig>> item = iterator.next();
                            List<RouteConfig> configArr = item.getValue();
                            if (configArr != null) {
                                for (int i = 0; i < configArr.size(); i++) {
                                    RouteConfig routeConfig = configArr.get(i);
                                    if (routeConfig == null || routeConfig.activity == null) continue;
                                    // A route is kept only if it has a non-empty srcUri and either
                                    // a targetUri or a target. Entries with only src, which
                                    // matchConfig can also match by class name, are dropped here.
                                    boolean isSourceSettingOk = !TextUtils.isEmpty(routeConfig.activity.srcUri);
                                    boolean isTargetSettingOk = !TextUtils.isEmpty(routeConfig.activity.targetUri) || !TextUtils.isEmpty(routeConfig.activity.target);
                                    if (isSourceSettingOk && isTargetSettingOk) {
                                        newRoutes.add(routeConfig);
                                        // Duplicates are still added to newRoutes. Because
                                        // matchConfig takes the first match, the earliest entry
                                        // for a srcUri in HashMap iteration order wins, and that
                                        // order need not follow the JSON. For example, an X that
                                        // appears in two groups is kept twice and recorded once in
                                        // duplicateUrlSet.
                                        if (urlSet.contains(routeConfig.activity.srcUri)) {
                                            duplicateUrlSet.add(routeConfig.activity.srcUri);
                                        } else {
                                            urlSet.add(routeConfig.activity.srcUri);
                                        }
                                    }
                                }
                            }
                        }
                        // horn 配置中存在重复 URL 时，调试模式下弹出提示
                        if (duplicateUrlSet.size() > 0 && MerchantRouterConfig.isDebug()) {
                            final String[] duplicateUrls = duplicateUrlSet.toArray(new String[duplicateUrlSet.size()]);
                            final StringBuilder msgArr = new StringBuilder("\u5982\u4e0bURL\u5b58\u5728\u91cd\u590d\u8bbe\u7f6e\uff0c\u8bf7\u5c3d\u5feb\u5904\u7406\uff0c\u5426\u5219\u4f1a\u5bfc\u81f4\u7ebf\u4e0aCase: ");
                            for (int i = 0; i < duplicateUrls.length; ++i) {
                                msgArr.append(" ------------------------- ").append(duplicateUrls[i]);
                            }
                            // The toast is posted to the main looper, so it shows on the UI thread
                            // whichever thread runs this callback.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context.getApplicationContext(), msgArr.toString(), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        // The cache is replaced only when at least one route survives, so an empty
                        // or failed config leaves the previous routes in effect.
                        if (newRoutes.size() > 0) {
                            MerchantRouterConfig.setRoutes(newRoutes);
                        }
                    } catch (Exception e) {
                        log(configName + ", \u914d\u7f6e\u83b7\u53d6\u5931\u8d25: " + e.getMessage());
                    }

                    if (newRoutes.size() > 0) {
                        RouteList list = new RouteList();
                        RouteList.setRoutes(list, newRoutes);
                        // Stored under the same configName that loadRoutes reads when the memory
                        // cache is empty.
                        MerchantRouterConfig.getStorage().setObject(configName, list, MerchantRouterConfig.getSerializer());
                    }

                    // A new processor is created and registered with priority -9 on every callback
                    // that gets here, including callbacks that produced no routes.
                    HookRouteManager.HookRouteWrapper interrupter = new UriWhitelistProcessor();
                    interrupter.setPriority(-9);

                    UIThreadUtil.runOnUiThread(() -> registerHandler(interrupter)
                    );
                }
            }

            private void registerHandler(HookRouteManager.HookRouteWrapper interrupter) {
                HookRouteManager.registerRouteHandler(interrupter);
            }

        }, buildParams()); // add params
    }

    private static boolean isDebuggable(Context context) {
        // A null context, or any failure while reading ApplicationInfo, counts as a release build.
        if (context == null) return false;
        boolean debuggable = false;

        try {
            ApplicationInfo info = context.getApplicationInfo();
            debuggable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Throwable e) {
            // Ignore
        }

        return debuggable;
    }

    /**
     * 启动前按路由配置处理 intent 中的 url
     */
    public static boolean rewriteIntent(Context context, Intent intent) {
        // Returns true once a matching config is processed without an exception, even if
        // transformURIIfNeed returned null and the Intent was left unchanged. Returns false when
        // no config matched or an exception was thrown.
        boolean rewrite = false;

        RouteConfig config = findConfig(context, intent);
        logInternal("processIntent: config: " + config);
        if (config != null && config.activity != null) {
            try {
                Bundle bundle = intent.getExtras();
                Map<String, String> extraMap;
                if (bundle != null) {
                    Set<String> keys = bundle.keySet();
                    extraMap = new HashMap<String, String>(keys.size());
                    for (String key : keys) {
                        extraMap.put(key, String.valueOf(bundle.get(key)));
                    }
                } else {
                    // When there are no extras, an immutable empty map is passed to
                    // transformURIIfNeed.
                    extraMap = Collections.emptyMap();
                }

                Uri srcUri = resolveSrcUri(config, intent.getData());
                Uri newUri = config.transformURIIfNeed(srcUri, extraMap, true);
                if (newUri != null) {
                    String target = config.activity.target;
                    // A target starting with http, such as an https page, marks a webview route.
                    // The new URI is wrapped by toWebviewUri, and the Intent gets ACTION_VIEW and
                    // this app's package so it resolves inside the app.
                    final boolean isWebViewConfig = !TextUtils.isEmpty(target) && target.startsWith("http");
                    if (isWebViewConfig) {
                        newUri = toWebviewUri(newUri);
                        // 设置intent，跳转外部webview
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setPackage(context.getPackageName());
                    }
                    intent.setData(newUri);
                }

                rewrite = true;
                logInternal("processIntent, srcUri: " + srcUri + ", newUri: " + newUri);
            } catch (Throwable e) {
                // Failures are only logged; the log keeps the scheme, authority and path of the
                // data URI and drops its query.
                Uri uri = intent.getData();
                String uriStr = uri != null ? (uri.getScheme() + "://" + uri.getAuthority() + uri.getPath()) : "default";
                logInternal("processIntent, type: " + uriStr + "e: " + e.getMessage());
            }
        }
        return rewrite;
    }

    /**
     * 配置的 srcUri 为 http 链接且当前为 webview 跳转时，使用其 url 参数作为源 uri
     */
    private static Uri resolveSrcUri(RouteConfig routeConfig, Uri srcUri) {
        // A null routeConfig or srcUri passes through unchanged, as does a missing or empty url
        // parameter.
        if (routeConfig != null && !TextUtils.isEmpty(routeConfig.activity.srcUri)
                && routeConfig.activity.srcUri.startsWith("http") && srcUri != null
                && (srcUri.toString().startsWith("merchant://e.meituan.com/webview")
                || srcUri.toString().startsWith("dpmer://web"))) {

            String url = srcUri.getQueryParameter("url");
            if (!TextUtils.isEmpty(url)) {
                srcUri = Uri.parse(url);
            }
        }
        return srcUri;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void log(String msg) {
        logInternal(msg);
    }

    /**
     * 内存级别缓存
     */
    public static List<RouteConfig> routes;

    /**
     * Replaces the memory cache that loadRoutes checks first, and returns the same list.
     */
    public static List setRoutes(List routeConfigs) {
        MerchantRouterConfig.routes = routeConfigs;
        return routeConfigs;
    }

    public static CipSerializer getSerializer() {
        return serializer;
    }

    public static CIPStorageCenter getStorage() {
        return storage;
    }

    /**
     * Wrapper that stores the route list as one JSON object with a routes field.
     */
    private static class RouteList {
        public List<RouteConfig> routes;

        public static List getRoutes(RouteList routeList) {
            return routeList.routes;
        }

        public static List setRoutes(RouteList routeList, List rts) {
            routeList.routes = rts;
            return rts;
        }
    }

    /**
     * STRING CipSerializer
     */
    private static class CipSerializer implements StringSerializer<RouteList> {

        @Override
        public String serializeAsString(RouteList item) {
            return GsonProvider5.getGson().toJson(item);
        }

        @Override
        public RouteList deserializeFromString(String data) {
            // Both empty stored text and malformed JSON yield null, which loadRoutes treats as no
            // stored routes.
            if (TextUtils.isEmpty(data)) return null;
            try {
                return GsonProvider5.getGson().fromJson(
                        data, new TypeToken<RouteList>() {
                        }.getType());
            } catch (Exception e) {
                LogUtils8.debug("CipSerializer#deserializeFromString error");
                return null;
            }
        }
    }

    private static void logInternal(String msg) {
        // Any Throwable from logging is swallowed, so a logging failure cannot interrupt routing.
        try {
            Logan.w("MerchantRouterConfig:: " + msg, 3);
        } catch (Throwable e) {
            // Ignore
        }
    }
}
