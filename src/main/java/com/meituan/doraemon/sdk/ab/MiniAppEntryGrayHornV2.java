/*
 * Keeps a per-process table that maps entry page URLs to gray mini-app configs and answers lookups
 * against it. In the main process, a JSON config delivered through MCHorn is cached in
 * CIPStorageCenter as an enable flag followed by the JSON. It is then parsed into entryConfigMap,
 * keyed by URL without query, and each item's base URLs are handed to GrayRouterFilter. The main
 * process then broadcasts a change so mini-app processes reread the cache. register() has to run
 * first, because it loads the cached value and sets up listening. Parsing and the public lookups
 * synchronize on the singleton.
 */
package com.meituan.doraemon.sdk.ab;

import android.content.BroadcastReceiver;
import com.meituan.doraemon.sdk.ab.MiniAppEntryGrayHornV2.MiniAppGrayEntryConfig;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.engine.MRNStorageManager;
import com.meituan.android.mrn.update.MRNBundleConfigManager;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.entry.GrayMiniAppConfig;
import com.meituan.doraemon.sdk.ab.entry.GrayRouterFilter;
import com.meituan.doraemon.sdk.ab.entry.IMiniAppEntryGray;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.MCProcessManager;
import unnamed.UrlRouteChecker;

/**
 * 小程序页面入口Url 灰度配置
 */
public class MiniAppEntryGrayHornV2 implements IMiniAppEntryGray, IMCTranslateUriToMiniAppUri {
    public static final String TAG = "MiniAppEntryGrayHornV2";
    public static final String GLOBLE_ENTRY_GRAY_CONFIG_KEY = "doraemon_gray_app_config_";
    public static final String GREY_HORN_CONFIG_SP_NAME = "mc_grey_horn";
    /**
     * Stored value is the enable flag written as true or false with the config JSON appended
     * directly, which getGreyHornFromCIPAndParse splits again by prefix length.
     */
    public static final String GREY_HORN_CONFIG_SP_KEY = "enableAndResult";

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile MiniAppEntryGrayHornV2 instance;
    /**
     * Built with this instance and given the base URLs to route in updateRouteHandler.
     */
    public GrayRouterFilter grayRouterFilter;
    /**
     * Set once internalRegister returns, which does not wait for the cached config to be parsed on
     * the worker thread, so true does not mean the table is filled.
     */
    public boolean inited;

    // key 是去掉 query 的 URL
    // mapValue 是所有灰度配置集合
    public Map<String, Set<MiniAppGrayEntryConfig>> entryConfigMap;

    public static MiniAppEntryGrayHornV2 getInstance() {
        if (instance == null) {
            synchronized (MiniAppEntryGrayHornV2.class) {
                if (instance == null) {
                    instance = new MiniAppEntryGrayHornV2();
                }
            }
        }
        return instance;
    }


    public MiniAppEntryGrayHornV2() {
        entryConfigMap = new HashMap<String, Set<MiniAppGrayEntryConfig>>();
        grayRouterFilter = new GrayRouterFilter(this);
    }

    /**
     * Loads the cached config and sets up change listening for this process type; until then
     * lookups see an empty table.
     */
    @UiThread
    public void register() {
        internalRegister();
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    @Override
    @UiThread
    public Uri translateUriToMiniAppUri(Uri uri, boolean checkUri) {
        return grayRouterFilter.translateUriToMiniAppUri(uri, checkUri);
    }

    /**
     * Matches only an exact key, so the caller must pass the URL without its query string; a URL
     * that still has its query returns false.
     */
    @Override
    public synchronized boolean checkExistGrayEntryByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return entryConfigMap.containsKey(url);
    }

    /**
     * Maps the bundle name and mini-app id through CommonUtils.convertToBundleName and treats the
     * bundle as usable when either the MRN storage manager or the bundle config manager returns
     * it; a miss is also written to the code log.
     */
    private boolean checkBundleValideByName(String srcBundleName, String miniAppId) {
        boolean result = false;
        String convertBundleName = CommonUtils.convertToBundleName(srcBundleName, miniAppId);
        if (MRNStorageManager.sharedInstance().getBundle(convertBundleName) != null
                || MRNBundleConfigManager.getBundle(convertBundleName) != null) {
            result = true;
        }

        MCLog.logan(TAG, "checkBundleValideByName: " + result);
        if (!result) {
            MCLog.codeLog(TAG, "bundle不可用：" + srcBundleName +  ", " + miniAppId);
        }

        return result;
    }

    /**
     * 获取到灰度配置小程序信息
     */
    @Override
    public synchronized GrayMiniAppConfig getEntryGrayUrl(String bundleName, String entryUrl, Map<String, String> urlParamKeysValues,
                                                          boolean checkBundleValid) {
        // Looks up the set stored under the query-less entryUrl, picks the best matching config,
        // and returns a new GrayMiniAppConfig holding only the mini-app id and, for non-global
        // configs, the entry; null means no gray redirect.
        if (TextUtils.isEmpty(entryUrl)) {
            return null;
        }

        MiniAppGrayEntryConfig entryConfig = null;
        Set<MiniAppGrayEntryConfig> configs = entryConfigMap.get(entryUrl);
        if (configs == null || configs.size() <= 0) {
            return null;
        }

        // HashSet order is not the config order. When several entries match, for example one with
        // no params, which always matches, the one with the most params wins.
        for (MiniAppGrayEntryConfig config : configs) {
            // Ties on param count keep whichever config the set yields first, since only a
            // strictly larger count replaces it. Example: URL params {a=1, b=2} against configs
            // {}, {a=1} and {a=3}: {} may be taken first, {a=1} then replaces it with one param,
            // and {a=3} fails the match.
            if (urlParamKeysValuesContains(config.paramKeysValues, urlParamKeysValues)
                    && (entryConfig == null
                    || config.paramKeysValues.size() > entryConfig.paramKeysValues.size())) {
                entryConfig = config;
            }
        }
        // Disabled configs and ones without a mini-app id give no redirect.
        if (entryConfig == null || !entryConfig.enable || TextUtils.isEmpty(entryConfig.miniAppId)) {
            return null;
        }

        // The bundle check runs only when asked, and only after a config was chosen, so it checks
        // the chosen mini-app id.
        if (checkBundleValid && !checkBundleValideByName(bundleName, entryConfig.miniAppId)) {
            return null;
        }

        GrayMiniAppConfig config = new GrayMiniAppConfig();
        config.miniAppId = entryConfig.miniAppId;
        // Global configs never pass an entry, leaving config.entry null.
        if (!entryConfig.global && !TextUtils.isEmpty(entryConfig.entry)) {
            config.entry = entryConfig.entry;
        }

        return config;
    }

    /**
     * True when every key of child is in parent with an equal value, so child acts as a required
     * subset. A null or empty child matches anything, even a null parent. Example: child {a=1}
     * with parent {a=1, b=2} gives true; with parent {a=2} it gives false. A null child value also
     * matches a parent lacking that key, since get returns null there.
     */
    public boolean urlParamKeysValuesContains(Map<String, String>  child, Map<String, String> parent) {
        if (child == null || child.isEmpty()) {
            return true;
        }

        if (parent == null) {
            return false;
        }

        if (child == parent) {
            return true;
        }

        if (child.size() > parent.size()) {
            return false;
        }

        for ( String key : child.keySet()) {
            if (!TextUtils.equals(child.get(key), parent.get(key))) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    private String getGloablEntryGrayConfigKey() {
        return GLOBLE_ENTRY_GRAY_CONFIG_KEY + MCEnviroment.getAppCatId();
    }

    /**
     * Reads the cached enable-plus-JSON string and feeds it to parseHornCallback; runs on a worker
     * thread at registration and again in mini-app processes when the change broadcast arrives.
     */
    private synchronized void getGreyHornFromCIPAndParse() {
        CIPStorageCenter cipStorageCenter = CIPStorageCenter.instance(MCEnviroment.appContext, GREY_HORN_CONFIG_SP_NAME,
                2);
        String enableAndResult = cipStorageCenter.getString(GREY_HORN_CONFIG_SP_KEY, "");
        MCLog.logan(TAG, "CIP HornCallback result:" + enableAndResult);
        // Example: a stored "true{...}" drops the four-letter prefix and parses "{...}" as
        // enabled; a bare "false" parses an empty config as disabled, clearing the table. An empty
        // or unprefixed value parses nothing and leaves the table as it was.
        if (enableAndResult.startsWith("true")) {
            parseHornCallback(true, enableAndResult.substring(4));
        } else if (enableAndResult.startsWith("false")) {
            parseHornCallback(false, enableAndResult.substring(5));
        }
    }

    private void writeGreyHornToCIP(boolean enable, String config) {
        // Only the main process writes the cache; other processes only read it.
        if (!MCProcessManager.isMainProcess(MCEnviroment.getAppContext())) {
            return;
        }

        CIPStorageCenter cipStorageCenter = CIPStorageCenter.instance(MCEnviroment.appContext, GREY_HORN_CONFIG_SP_NAME,
                2);
        // A null config becomes empty so the stored value is just true or false, which the reader
        // turns back into an empty config.
        config = config == null ? "" : config;
        cipStorageCenter.setString(GREY_HORN_CONFIG_SP_KEY, enable + config);
    }

    /**
     * 所有app页面入口灰度配置下发 开关
     * true 开  false 关  key -- map
     */
    private void internalRegister() {
        // On each change the value is cached before parsing and broadcasting, so a mini-app
        // process that rereads the cache on the broadcast sees the new config.
        final HornCallback callback = new HornCallback() {

            @Override
            public void onChanged(boolean b, String s) {
                MCLog.logan(TAG, "Globals HornCallback result:" + s);
                writeGreyHornToCIP(b, s);
                parseHornCallback(b, s);
                sendGrayChangedBroadcast();
            }
        };

        // The cached value is loaded off the calling thread, so a previously cached config is in
        // effect before, or without, a fresh callback.
        MCThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                getGreyHornFromCIPAndParse();
            }
        });


        // Only the main process listens for remote changes; a mini-app process waits for the
        // broadcast instead, and any other process keeps just the cached value.
        if (ProcessUtils.isMainProcess(MCEnviroment.getAppContext())) {
            MCHorn.register(getGloablEntryGrayConfigKey(), callback);
            MCLog.logan(TAG, "Globals register init");
        } else if (MCProcessManager.isMiniAppProcess(MCEnviroment.getAppContext())) {
            registerGrayChangedReceiver();
        }
    }

    /**
     * Debug-only check that rebuilds each item as parsing does and collects the ones missing
     * global, enable or urls, with an empty url list, or with a url that starts with the app H5
     * url or the default mini-app page url, lacks scheme or authority, or is an MRN native url
     * without mrn_biz, mrn_entry and mrn_component.
     */
    private void checkGrayConfigItemFormat(@NonNull Map<String, Map> configMap) {
        if (!MCDebug.isDebug()) {
            return;
        }
        Set<String> keys = configMap.keySet();
        Set<MiniAppGrayEntryConfig> invalidConfig = new HashSet<>(1);

        for (String key : keys) {
            Map item = configMap.get(key);
            if (item != null && item.size() > 0) {
                MiniAppGrayEntryConfig entryConfig = new MiniAppGrayEntryConfig();
                // Boolean.TRUE.equals turns missing or non-boolean values into false here, unlike
                // the casts in parseMiniAppEntryGrayConfig.
                entryConfig.global = Boolean.TRUE.equals(item.get("global"));
                entryConfig.enable = Boolean.TRUE.equals(item.get("enable"));
                entryConfig.entry = (String)item.get("entry");
                entryConfig.urls = (List<String>)item.get("urls");
                // Same id derivation as putEntryGrayUrl: drop the first 20 characters of the key
                // and keep the text before the first underscore.
                String miniAppId = key.substring(20);
                String[] parts = miniAppId.split("_");
                entryConfig.miniAppId = parts[0];
                // baseUrl only feeds equals, hashCode and the report here, so a config without
                // urls falls back to its mini-app id to stay distinct in the set.
                entryConfig.baseUrl = entryConfig.urls == null || entryConfig.urls.isEmpty()
                        ? entryConfig.miniAppId : entryConfig.urls.get(0);
                entryConfig.paramKeysValues = new HashMap<String, String>();
                if (!item.containsKey("global")) {
                    invalidConfig.add(entryConfig);
                    continue;
                }

                if (!item.containsKey("enable") ) {
                    invalidConfig.add(entryConfig);
                    continue;
                }

                if (!item.containsKey("urls")) {
                    invalidConfig.add(entryConfig);
                    continue;
                }

                List<String> urls = (List<String>)item.get("urls");
                if (urls == null || urls.isEmpty()) {
                    invalidConfig.add(entryConfig);
                    continue;
                }

                for (String url : urls) {
                    if (url.startsWith(MCEnviroment.getAppH5Url())) {
                        invalidConfig.add(entryConfig);
                        // continue only moves to the next url, so one item can be added again; the
                        // set keeps a single copy because equality uses baseUrl and the empty
                        // params.
                        continue;
                    }
                    if (url.startsWith(CommonUtils.getDefaultMiniAppPageUrl())) {
                        invalidConfig.add(entryConfig);
                        continue;
                    }
                    Uri uri = Uri.parse(url);
                    if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getAuthority())) {
                        invalidConfig.add(entryConfig);
                        continue;
                    }
                    if (url.startsWith(MCEnviroment.getNativePrefix()) && url.contains("/mrn")) {
                        Set<String> queryParams = uri.getQueryParameterNames();
                        if (!queryParams.contains("mrn_biz") || !queryParams.contains("mrn_entry")
                                || !queryParams.contains("mrn_component")) {
                            invalidConfig.add(entryConfig);
                            continue;
                        }
                    }
                }
            }
        }

        if (!invalidConfig.isEmpty()) {
            // Reported once, with every invalid item in its toString form.
            MCLog.report("入口灰度", "灰度下发的配置存在问题", invalidConfig.toString());
        }
    }

    private void checkGrayRegisterUrlToPageRouter(Set<String> urlKeys) {
        if (!MCDebug.isDebug()) {
            return;
        }
        UrlRouteChecker.checkPageRoutes(urlKeys);
    }

    /**
     * Only a JsonSyntaxException counts as a malformed config here; other exceptions reach only
     * the code log in parseHornCallback.
     */
    private void checkJSONFormat(Exception e, String config) {
        if (MCDebug.isDebug()) {
            if (e instanceof JsonSyntaxException) {
                MCLog.report("入口灰度", "Horn下发的配置不是JSON字符串", config);
            }
        }
    }

    /**
     * Rebuilds the table from scratch: enabled with a JSON object replaces all entries, disabled
     * clears them, and enabled with an empty config leaves the table unchanged.
     */
    private synchronized void parseHornCallback(boolean enable, String config) {
        if (enable) {
            if (!TextUtils.isEmpty(config)) {
                try {
                    // Gson decodes into a HashMap whose values are expected to be JSON objects,
                    // with arrays as lists and booleans as Boolean. The table is cleared only
                    // after this succeeds, so malformed JSON keeps the previous entries.
                    Map<String, Map> configMap = new Gson().fromJson(config, HashMap.class);
                    removeAllEntryGrayUrls();
                    if (configMap != null && configMap.size() > 0) {
                        // The format check only reports and never stops parsing.
                        checkGrayConfigItemFormat(configMap);

                        Set<String> keys = configMap.keySet();
                        for (String key : keys) {
                            if (!TextUtils.isEmpty(key)) {
                                Map item = configMap.get(key);
                                // An exception from one item ends the loop in the catch below,
                                // keeping entries already added from earlier keys.
                                parseMiniAppEntryGrayConfig(key, item);
                            }
                        }
                    }
                } catch (Exception e) {
                    checkJSONFormat(e, config);
                    MCLog.codeLog(TAG, e);
                }
            }
        } else {
            removeAllEntryGrayUrls();
        }

        MCLog.logan(TAG, "Globals HornCallback parse end");
    }

    private void removeAllEntryGrayUrls() {
        entryConfigMap.clear();
    }

    /**
     * Casting global and enable to boolean unboxes them, so a missing or non-boolean value throws
     * and is caught in parseHornCallback. Disabled items are never stored.
     */
    private void parseMiniAppEntryGrayConfig(String miniAppIdKey, Map item) {
        if (item != null && item.size() > 0) {
            MiniAppGrayEntryConfig entryConfig = new MiniAppGrayEntryConfig();
            entryConfig.global = (boolean) item.get("global");
            entryConfig.enable = (boolean) item.get("enable");
            entryConfig.entry = (String)item.get("entry");
            entryConfig.urls = (List<String>)item.get("urls");

            if (entryConfig.enable) {
                putEntryGrayUrl(miniAppIdKey, entryConfig.urls, entryConfig);
            }
        }
    }

    private void putEntryGrayUrl(@NonNull String miniAppIdKey, List<String> urls, @NonNull MiniAppGrayEntryConfig config) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // Collects the base URLs of this item only, which go to the router in a single call.
        Set<String> urlsToRegisger = new HashSet<>();

        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }

            String[] parts = url.split("\\?");
            if (parts.length == 0) {
                continue;
            }
            String baseUrl = parts[0];
            Set<MiniAppGrayEntryConfig> entryConfigs = entryConfigMap.get(baseUrl);
            if (entryConfigs == null) {
                entryConfigs = new HashSet<MiniAppGrayEntryConfig>();
            }

            // Each url gets its own clone so baseUrl and paramKeysValues are not shared between
            // the urls of one item.
            MiniAppGrayEntryConfig entryConfig = config.clone();
            String miniAppId = miniAppIdKey.substring(20);
            String[] ids = miniAppId.split("_");
            entryConfig.miniAppId = ids[0];
            entryConfig.baseUrl = baseUrl;
            entryConfig.paramKeysValues = new HashMap<String, String>();
            if (parts.length > 1) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    Set<String> paramsKey =  uri.getQueryParameterNames();
                    if (paramsKey != null && !paramsKey.isEmpty()) {
                        for (String key : paramsKey) {
                            // getQueryParameter returns the first decoded value when a key
                            // repeats.
                            entryConfig.paramKeysValues.put(key,  uri.getQueryParameter(key));
                        }
                    }
                }
            }
            // Set equality is baseUrl plus params, so if another item already stored the same url
            // and params, add keeps that older config and this one is dropped.
            entryConfigs.add(entryConfig);

            entryConfigMap.put(baseUrl, entryConfigs);
            urlsToRegisger.add(baseUrl);
        }

        updateRouteHandler(urlsToRegisger);
    }

    /**
     * Registration and the debug route check are posted to the UI thread, while checkProcessIntent
     * is called directly on the current thread, outside the posted task.
     */
    private void updateRouteHandler(Set<String> baseUrls) {
        if (baseUrls.size() > 0) {
            MCThreadUtil.executeOnUiThread(new Runnable() {
                @Override
                public void run() {
                    grayRouterFilter.registerRouteHandler(baseUrls);
                    checkGrayRegisterUrlToPageRouter(baseUrls);
                }
            });
            grayRouterFilter.checkProcessIntent();
        }
    }

    /**
     * Sent only from the main process, after the cache was written, and limited to this app's
     * package; send failures are logged instead of thrown.
     */
    private void sendGrayChangedBroadcast() {
        if (!MCProcessManager.isMainProcess(MCEnviroment.getAppContext())) {
            return;
        }

        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent("app:entry_gray_changed");
                intent.setPackage(MCEnviroment.getAppContext().getPackageName());
                try {
                    MCEnviroment.getAppContext().sendBroadcast(intent);
                } catch (Throwable e) {
                    MCLog.codeLog(TAG, e);
                }
            }
        });
    }

    /**
     * Each received change triggers a full reread of the cache, so the intent carries no data.
     */
    private void registerGrayChangedReceiver() {
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                BroadcastReceiver localReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent != null && "app:entry_gray_changed".equals(intent.getAction())) {
                            getGreyHornFromCIPAndParse();
                        }
                    }
                };
                IntentFilter filter = new IntentFilter("app:entry_gray_changed");
                try {
                    MCEnviroment.getAppContext().registerReceiver(localReceiver, filter);
                } catch (Exception e) {
                    MCLog.codeLog(TAG, e);
                }
            }
        });
    }

    /**
     * Returns a copy of the table with copied sets, so callers can iterate it without holding the
     * lock; the config objects themselves are shared.
     */
    public synchronized Map<String, Set<MiniAppGrayEntryConfig>> getGrayConfigMap() {
        if (entryConfigMap.isEmpty()) {
            return new HashMap();
        } else {
            Map<String, Set<MiniAppGrayEntryConfig>> result = new HashMap(entryConfigMap.size());
            for (String key : entryConfigMap.keySet()) {
                result.put(key, new HashSet(entryConfigMap.get(key)));
            }

            return result;
        }
    }

    /**
     * Serializes every base URL with at least one config for miniAppId, together with that URL's
     * whole set, which may include other mini apps' configs; an empty id gives an empty string, no
     * match gives an empty JSON object.
     */
    public synchronized String getHornConfig(String miniAppId) {
        if (TextUtils.isEmpty(miniAppId)) {
            return "";
        }

        Map<String, Set<MiniAppGrayEntryConfig>> configs =  new HashMap<>();
        for (Map.Entry<String, Set<MiniAppGrayEntryConfig>> config : entryConfigMap.entrySet()) {
            for (MiniAppGrayEntryConfig grayEntryConfig : config.getValue()) {
                if (TextUtils.equals(grayEntryConfig.miniAppId, miniAppId)) {
                    // Several matching configs under one key repeat the same put, leaving a single
                    // entry.
                    configs.put(config.getKey(), config.getValue());
                }
            }
        }
        return new Gson().toJson(configs);
    }


    /**
     * Two configs are equal when baseUrl and the param map match, whatever their mini-app id or
     * flags, which makes a url plus params a unique slot in each set.
     */
    public class MiniAppGrayEntryConfig implements Cloneable {

        public boolean global;
        public boolean enable;
        public String entry;
        public List<String> urls;
        public String miniAppId;
        public String baseUrl;
        @NonNull
        public Map<String, String> paramKeysValues;

        public boolean equals(Object other) {
            if (!(other instanceof  MiniAppGrayEntryConfig)) {
                return false;
            }

            MiniAppGrayEntryConfig target = (MiniAppGrayEntryConfig)other;
            if (!TextUtils.equals(this.baseUrl, target.baseUrl)) {
                return false;
            }

            if (this.paramKeysValues == target.paramKeysValues) {
                return true;
            }

            // Same size plus every key of this mapping to an equal value in target means both maps
            // hold the same pairs.
            if (this.paramKeysValues.size() != target.paramKeysValues.size()) {
                return false;
            }

            if (this.paramKeysValues.isEmpty()) {
                return true;
            }

            for (String key : this.paramKeysValues.keySet()) {
                String part1 = this.paramKeysValues.get(key);
                String part2 = target.paramKeysValues.get(key);
                if (!TextUtils.equals(part1, part2)) {
                    return false;
                }
            }

            return true;
        }

        public int hashCode() {
            // Adding key-hash XOR value-hash for each pair makes the result independent of map
            // iteration order, so configs that are equal hash alike.
            int result = 17;
            if (this.baseUrl != null) {
                result = 31 * result + this.baseUrl.hashCode();
            }
            if (this.paramKeysValues != null && this.paramKeysValues.size() > 0) {
                for (String key : this.paramKeysValues.keySet()) {
                    String hashKey = key;
                    int keyHashCode = hashKey == null ? 0 : hashKey.hashCode();
                    String value = this.paramKeysValues.get(key);
                    int valueHasCode = value == null ? 0 : value.hashCode();
                    result = result + (keyHashCode ^ valueHasCode);
                }
            }

            return result;
        }

        @Override
        public String toString() {
            // This text is what the debug report of invalid configs shows.
            StringBuilder builder = new StringBuilder("GrayEntryConfig[ ");
            builder.append("baseUrl:").append(this.baseUrl).append(" , ");
            builder.append("enable:").append(this.enable).append(" , ");
            builder.append("global:").append(this.global).append(" , ");
            builder.append("entry:").append(this.entry).append(" , ");
            builder.append("miniAppId:").append(this.miniAppId).append(" ****** ");
            if (this.urls != null && this.urls.size() > 0) {
                for (int i = 0; i < this.urls.size(); i++) {
                    builder.append("url").append(i);
                    builder.append(": " + this.urls.get(i));
                    builder.append(" ****** ");
                }
            }
            if (this.paramKeysValues != null) {
                builder.append(this.paramKeysValues.toString());
            }
            builder.append(" ]");
            return builder.toString();
        }

        @Override
        public MiniAppGrayEntryConfig clone() {
            try {
                MiniAppGrayEntryConfig config = (MiniAppGrayEntryConfig) super.clone();
                // Requires urls to be non-null; putEntryGrayUrl only clones after checking the
                // list is not empty. paramKeysValues stays shared with the original until the
                // caller assigns a new map.
                config.urls = new ArrayList<String>(config.urls);//clone方法不是深拷贝，需要new一份
                return config;
            } catch (CloneNotSupportedException e) {
                return null;
            }
        }
    }
}
