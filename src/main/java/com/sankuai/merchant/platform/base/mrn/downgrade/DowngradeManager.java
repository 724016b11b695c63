/*
 * Rewrites navigation targets using downgrade strategies delivered as remote config.
 * registerHornConfig must run first. It opens the storage and registers the config callback. That
 * callback parses the strategies, keeps them in the static strategies list, persists them, then
 * registers a route handler on the UI thread. rewriteUri and processIntent read the in-memory
 * list, falling back to the persisted copy, and apply the first enabled strategy whose origin URL
 * is a prefix of the incoming URI. processIntent also renames parameters, fills {name}
 * placeholders and wraps web targets in the app's webview route.
 */
package com.sankuai.merchant.platform.base.mrn.downgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.arbiter.hook.DebugLogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppEnvironment2;
import unnamed.DowngradeRouteHandler;
import unnamed.DowngradeStrategyListSerializer;
import unnamed.GsonProvider5;
import unnamed.HookRouteManager;
import unnamed.LogUtils8;
import unnamed.UiUtils2;

/**
 * 降级策略管理
 */
public final class DowngradeManager {

    static {
        a.c(4733492737400467317L);
    }

    public static List getStrategies() {
        return strategies;
    }

    public static List setStrategies(List strategies) {
        DowngradeManager.strategies = strategies;
        return strategies;
    }

    /**
     * In-memory strategy list, null until the first successful config callback, so readers fall
     * back to storage until then. List order decides which strategy wins when several origin
     * prefixes match.
     */
    public static List<DowngradeStrategy> strategies = null;

    public static DowngradeStrategyListSerializer getStrategyListType() {
        return strategyListType;
    }

    /**
     * The same serializer is used for writing and reading the list under the same key, so both
     * sides stay in step.
     */
    public static DowngradeStrategyListSerializer strategyListType = new DowngradeStrategyListSerializer();

    public static CIPStorageCenter getStorage() {
        return storage;
    }

    /**
     * Created only by registerHornConfig; until then getCachedStrategies returns null.
     */
    public static CIPStorageCenter storage;

    /**
     * Horn 参数
     */
    private static Map<String, Object> buildHornParams() {
        Map<String, Object> hornParams = new HashMap<>();
        // Sends "0" as bizId when no user service is available.
        hornParams.put("bizId", AppEnvironment2.getUserService() != null ? AppEnvironment2.getUserService().getBizId() : "0");
        hornParams.put("poiId", UiUtils2.getPoiId());
        hornParams.put("pushId", AppEnvironment2.getAppSignature());
        return hornParams;
    }

    /**
     * 获取已缓存策略
     */
    public static List<DowngradeStrategy> getCachedStrategies() {
        if (storage == null) {
            return null;
        }

        // The memory copy wins over storage, so after a config update readers get the new list
        // without reading the stored one.
        return strategies == null ?
            storage.getObject("imerchant_mrn_downgrade", strategyListType) : strategies;
    }

    /**
     * 全路由处理
     */
    public static Uri rewriteUri(Uri uri) {
        if (uri == null) {
            return null;
        }

        String originUrl = uri.toString();

        if (TextUtils.isEmpty(originUrl)) {
            return uri;
        }

        // Read on every call so that a list set by the config callback applies at once.
        List<DowngradeStrategy> strategies = DowngradeManager.strategies == null ?
            storage.getObject("imerchant_mrn_downgrade", strategyListType) : DowngradeManager.strategies;

        if (strategies == null || strategies.size() == 0) {
            return uri;
        }

        LogUtils8.debug("降级策略 开始寻找策略,  " + originUrl);

        for (DowngradeStrategy strategy : strategies) {
            if (strategy == null) {
                continue;
            }
            // The first enabled strategy whose origin is a string prefix of the whole URL is used,
            // and the break ends the search. The input path is dropped: the result is the
            // destination URL with each input query name appended with its first value.
            if (strategy.isAndroidOpen() && originUrl.startsWith(strategy.getOriginUrl())) {

                Uri newUri = Uri.parse(strategy.getDestUrl());

                // Names are appended after any query already in the destination, so a name present
                // in both appears twice.
                Set<String> params = uri.getQueryParameterNames();

                Uri.Builder builder = newUri.buildUpon();

                if (params != null && params.size() > 0) {
                    for (String param : params) {
                        builder.appendQueryParameter(param, uri.getQueryParameter(param));
                    }
                }

                uri = builder.build();
                LogUtils8.debug("降级策略最终uri,  " + uri.toString());
                break;
            }
        }
        return uri;
    }

    /**
     * 确保收到远程配置后，可以马上刷新生效
     */
    public static void registerHornConfig(final Context context) {

        // Opens the storage only on the first call; later calls reuse it.
        if (storage == null) {
            storage = CIPStorageCenter.instance(context, "imerchant_mrn_downgrade", 2);
        }

        Horn.register("imerchant_mrn_downgrade", new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                // When the first argument is false, the current strategies and stored copy stay as
                // they are.
                if (!b) return;
                Map<String, DowngradeStrategy> strategyMap = null;

                try {
                    // The config is a JSON object whose values are strategies; its keys are
                    // discarded below. A parse error is only logged and leaves the map null, so
                    // the previous list is kept.
                    strategyMap = GsonProvider5.getGson().fromJson(s, new TypeToken<Map<String, DowngradeStrategy>>() {
                    }.getType());
                } catch (Exception e) {
                    LogUtils8.debug("mrn降级策略拉取失败, 原因为 ： " + e.getMessage());
                }

                if (strategyMap == null) {
                    return;
                }

                Collection collectionOfStrategies = strategyMap.values();
                // An empty object clears all strategies. The empty list is also persisted, so it
                // still applies after a restart.
                if (collectionOfStrategies.size() == 0) {
                    setStrategies(new ArrayList<DowngradeStrategy>());
                } else {
                    setStrategies(new ArrayList<>(collectionOfStrategies));
                }

                // Persisted so that rewriteUri and processIntent find the list after a restart,
                // when the in-memory list starts as null.
                getStorage().setObject("imerchant_mrn_downgrade", getStrategies(), getStrategyListType());

                // Posted to the UI thread; each config change registers a new
                // DowngradeRouteHandler.
                UIThreadUtil.runOnUiThread(() -> postRefreshEvent());
            }

            private void postRefreshEvent() {
                HookRouteManager.registerRouteHandler(new DowngradeRouteHandler());
            }

        }, buildHornParams());

    }

    /**
     * Exact, case-sensitive membership test. Returns false for a null or empty list or an empty
     * key.
     */
    private static boolean listContains(List<String> params, String key) {
        if (params == null || params.size() == 0 || TextUtils.isEmpty(key)) {
            return false;
        }
        for (String param : params) {
            if (key.equals(param)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 寻找占位符
     */
    public static void collectPlaceholders(String text, char pre, char post,
                                           int fromPre, int fromPost, List<String> res) {
        // Pairs the first pre at or after fromPre with the first post at or after fromPost, adds
        // the text between them, then recurses one past each. For "h/{id}/{name}" it adds "id"
        // (braces at 2 and 5) and recurses from 3 and 6. It then adds "name" (7 and 12) and stops,
        // because 7 is the last '{'.
        if (TextUtils.isEmpty(text) || res == null) return;
        int pi = text.indexOf(pre, fromPre);
        int pj = text.indexOf(post, fromPost);
        // Stops when either delimiter is not found in the remaining text.
        if (pi < 0 || pj < 0) return;
        res.add(text.substring(pi + 1, pj));
        if (pi != text.lastIndexOf(pre) && pj != text.lastIndexOf(post)) {
            collectPlaceholders(text, pre, post, pi + 1, pj + 1, res);
        }
    }

    /**
     * 降级策略
     * @param context context
     * @param requestCode requestCode, 未使用
     * @param intent intent
     * @return 是否命中
     */
    public static boolean processIntent(final Context context, int requestCode, final Intent intent) {
        // Returns false and leaves the intent untouched when it has no data URI.
        if (intent == null || intent.getData() == null) {
            return false;
        }

        List<DowngradeStrategy> strategies = DowngradeManager.strategies == null ?
            storage.getObject("imerchant_mrn_downgrade", strategyListType) : DowngradeManager.strategies;

        DowngradeStrategy end = null;

        if (strategies != null) {
            for (DowngradeStrategy d : strategies) {
                // Same first-prefix rule as rewriteUri, tested against the full data string
                // including its query.
                if (d.isAndroidOpen() && intent.getData().toString().startsWith(d.getOriginUrl())) {
                    LogUtils8.debugObject("检索到降级策略：" + d.getDestUrl());
                    end = d;
                    break;
                }
            }
        }

        // 进行Intent改写
        if (end != null && end.getDestUrl() != null) {

            try {
                Uri.Builder newUri = Uri.parse(end.getDestUrl()).buildUpon();

                Uri originUri = intent.getData();
                // Any destination starting with "http", https included, counts as web and is
                // wrapped further down.
                boolean isDestSchemeWeb = end.getDestUrl().startsWith("http");

                // 先处理占位符(比如myapp://home/detail/{id})
                List<String> placeholders = new ArrayList<String>();
                // Placeholder names from the destination, such as "id" for a {id} segment. They
                // are filled only for web destinations.
                collectPlaceholders(end.getDestUrl(), '{', '}', 0, 0, placeholders);
                Map<String, String> replaceMap = new HashMap<String, String>();
                if (originUri != null) {
                    Set<String> queryKeySet = originUri.getQueryParameterNames();
                    for (String queryKey : queryKeySet) {
                        // 如果参数表(map)不为空,并且包含这个query,则替换参数名为规则对应的值
                        if (end.getParams() != null && end.getParams().containsKey(queryKey)) {
                            // For example, with params mapping "poi" to "poiId", an incoming poi=5
                            // is appended as poiId=5.
                            newUri.appendQueryParameter(end.getParams().get(queryKey), originUri.getQueryParameter(queryKey));
                        } else {
                            newUri.appendQueryParameter(queryKey, originUri.getQueryParameter(queryKey));
                        }

                        // 目标为web协议头时,记录占位符对应的值
                        if (isDestSchemeWeb) {
                            // Placeholder values are keyed by the original query name, not the
                            // renamed one.
                            if (placeholders.size() > 0 && listContains(placeholders, queryKey)) {
                                replaceMap.put(queryKey, originUri.getQueryParameter(queryKey));
                            }
                        }
                    }
                }
                // 如果规则指定了从intent里面拿参数,就改为appendParam
                if (end.getParams() != null) {
                    // Extras are read only when params is non-null, and only keys listed there are
                    // appended, each converted with String.valueOf, so a null extra becomes the
                    // text "null". Placeholder values from extras are collected only in this
                    // branch. They overwrite a value taken from the query under the same name.
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            if (end.getParams().containsKey(key)) {
                                newUri.appendQueryParameter(end.getParams().get(key), String.valueOf(bundle.get(key)));
                            }
                            if (isDestSchemeWeb) {
                                if (placeholders.size() > 0 && listContains(placeholders, key)) {
                                    replaceMap.put(key, String.valueOf(bundle.get(key)));
                                }
                            }
                        }
                    }
                }
                // 如果降级到了h5页面,需要对url中的key进行编码和包装
                if (isDestSchemeWeb) {
                    // The built destination string, with each {name} replaced, becomes the url
                    // query parameter of a fixed in-app webview route, and the builder encodes it.
                    Uri.Builder webViewUri = Uri.parse("merchant://shop.example/webview").buildUpon();
                    String urlStr =  newUri.build().toString();
                    if (replaceMap.size() > 0) {
                        for (Map.Entry<String, String> entry : replaceMap.entrySet()) {
                            if (TextUtils.isEmpty(entry.getKey())) continue;
                            // Plain text substitution on the whole string: values go in unencoded,
                            // and every occurrence of the placeholder is replaced.
                            urlStr = urlStr.replace("{" + entry.getKey() + "}", entry.getValue());
                        }
                    }
                    webViewUri.appendQueryParameter("url", urlStr);
                    newUri = webViewUri;
                }
                // The action is forced to VIEW whatever it was before, and the extras stay on the
                // intent.
                intent.setAction(Intent.ACTION_VIEW);

                // 目的链接为http协议，设置包名
                if (isDestSchemeWeb) {
                    // Limits resolution of the webview route to this app's own package.
                    intent.setPackage(context.getPackageName());
                }

                intent.setData(newUri.build());

                return true;
            } catch (Throwable throwable) {
                DebugLogUtil.e("processIntent error", throwable);
                ArbiterHook.reportError(new RuntimeException("processIntent error", throwable));
            }
        }
        return false;
    }

}
