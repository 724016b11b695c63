/*
 * Keeps per-page prefetch configs for web pages in a map, keyed by a preNetworkKey or by a hash of
 * the page's scheme URL. init first reloads that map from a key-value store, then starts Horn and
 * registers a goalkeeper listener for this app id. When the goalkeeper entry for Android and this
 * app is switched on, the manager records it and registers a second listener on the configs key.
 * Each configs update lists scheme URLs: the manager downloads pn.json configs that are new, newer
 * or moved, drops entries no longer listed, and writes the map back to storage if anything
 * changed. getConfigs turns a page URL into the same kind of key and returns the "configs" array
 * from that page's cached JSON.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.prenetwork.PrefetchManager;
import com.dianping.prenetwork.web.PrefetchWebUtils;
import com.dianping.prenetwork.web.WebGoalkeeper;
import com.dianping.prenetwork.web.WebSchemeBrief;
import com.dianping.prenetwork.web.WebSchemeModel;
import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn.extra.sharkpush.ISharkPushService;
import com.meituan.android.common.horn.extra.sharkpush.SharkPushServiceMgr;
import com.meituan.android.common.horn.extra.uuid.IUUIDService;
import com.meituan.android.common.horn.extra.uuid.UUIDServiceMgr;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebHornConfigManager {
    /**
     * Created lazily by getInstance; init may also create it.
     */
    public static WebHornConfigManager instance;
    /**
     * Key-value store that holds the cache as one JSON array string under WEB_HORN_CONFIG; init
     * must assign it before anything is loaded or saved.
     */
    public CloudPrintCache storage;

    /**
     * The keys built by modelKey, briefKey and keyFromUrl must agree, so that a stored model, an
     * incoming brief and a page URL all reach the same entry.
     */
    public HashMap<String, WebSchemeModel> modelCache = new HashMap<>(); // 用来缓存所有的 webSchema 和对应的 configs
    /**
     * Name of the query parameter that keyFromUrl reads from a page URL to get an explicit cache
     * key.
     */
    public static String queryKey = "preNetworkKey";
    /**
     * Stays false until a goalkeeper update arrives with a matching Android entry for this app id.
     */
    public boolean webPnEnabled = false;
    /**
     * Set whenever a model is fetched or removed; cleared only after saveToStorage has run.
     */
    public boolean needUpdateStorage = false; // 标记本次配置结果是否需要刷新到磁盘
    public static int maxCount = 10;

    public WebHornConfigManager() {
    }

    /**
     * Synchronized, so that callers racing on the first call share one instance.
     */
    public static synchronized WebHornConfigManager getInstance() {
        if (instance == null) {
            instance = new WebHornConfigManager();
        }
        return instance;
    }

    /**
     * The order matters: storage is assigned before the cache is loaded, and Horn is initialized
     * before any key is registered.
     */
    public synchronized void init(Context context, CloudPrintCache storage) {
        if (null == instance) {
            instance = new WebHornConfigManager();
        }
        this.storage = storage;
        final Gson gson = new Gson();

        // 初始化配置缓存
        loadCacheFromStorage(gson);

        // ---------------- 初始化 Horn，负责拉取 webview goalkeeper ------------------
        Horn.init(context, new HornConfiguration() {
            @Override
            public ISharkPushService sharkPushService() {
                return SharkPushServiceMgr.get().service();
            }

            @Override
            public IUUIDService uuidService() {
                return UUIDServiceMgr.get().service();
            }
        });

        // Integer.parseInt throws NumberFormatException when the app id is not a decimal number,
        // and init then stops before registering anything.
        int appId = Integer.parseInt(AppInfo2.getAppId());
        GoalkeeperChangeListener goalkeeperChangeListener = new GoalkeeperChangeListener(this, gson, appId, context);
        // register goalkeeper
        if (PrefetchManager.getInstance().debugMode) {
            String goalkeeperKey = "gc_pre_web_goalkeeper_test_" + appId;
            Horn.debug(context, goalkeeperKey, true);
            Horn.register(goalkeeperKey, goalkeeperChangeListener);
        } else {
            String goalkeeperKey = "gc_pre_web_goalkeeper_" + appId;
            Horn.register(goalkeeperKey, goalkeeperChangeListener);
        }
    }

    /**
     * 从磁盘读取配置缓存
     */
    private void loadCacheFromStorage(Gson gson) {
        // Expects the format that saveToStorage writes: a JSON array whose elements are
        // Gson-serialized WebSchemeModel strings.
        String cache = storage.getString("WEB_HORN_CONFIG");
        PrefetchLogger.logToFile("getCacheFromStorage: " + cache);
        if (!TextUtils.isEmpty(cache)) {
            try {
                JSONArray schemeUrls = new JSONArray(cache);
                if (schemeUrls.length() > 0) {
                    for (int i = 0; i < schemeUrls.length(); i ++) {
                        WebSchemeModel model = gson.fromJson(schemeUrls.getString(i), WebSchemeModel.class);
                        // Entries are re-keyed with modelKey, so when two models share a key the
                        // later one wins.
                        modelCache.put(modelKey(model), model);
                    }
                }
            } catch (JSONException e) {
                // A bad element stops the loop here, but the models already put into the cache
                // stay there.
                PrefetchLogger.logError(e);
            }
        }
    }


    /**
     * Must follow the same rule as briefKey: the explicit preNetworkKey if it is non-empty,
     * otherwise the hash of the scheme URL.
     */
    private String modelKey(WebSchemeModel model) {
        return TextUtils.isEmpty(model.preNetworkKey) ? PrefetchWebUtils.hashKey(model.schemeUrl) : model.preNetworkKey;
    }

    private String briefKey(WebSchemeBrief brief) {
        return TextUtils.isEmpty(brief.preNetworkKey) ? PrefetchWebUtils.hashKey(brief.schemeUrl) : brief.preNetworkKey;
    }

    /**
     * Returns an empty or null URL unchanged. For "…?preNetworkKey=abc" it returns "abc"; without
     * that parameter it hashes the normalized URL.
     */
    private String keyFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        String key = Uri.parse(url).getQueryParameter(queryKey);
        return TextUtils.isEmpty(key) ? PrefetchWebUtils.hashKey(PrefetchWebUtils.normalizeUrl(url)) : key;
    }

    /**
     * Expects {"schemeUrls":[…]}; when that array is missing, the cache and storage are left
     * untouched.
     */
    private void parseSchemeUrls(String configs, Gson gson) {
        try {
            JSONObject configObj = new JSONObject(configs);
            JSONArray schemeUrls = configObj.optJSONArray("schemeUrls");
            if (schemeUrls != null) {
                // 有且仅有当 schemeUrls 是空数组的时候，清除缓存
                if (schemeUrls.length() == 0) {
                    modelCache.clear();
                    needUpdateStorage = true;
                }
                // 更新过期的 scheme url 配置
                Set<String> keySet = new HashSet<String>();
                // Each brief is fetched before its key is recorded. An IOException from any fetch
                // jumps to the catch, skipping the remaining briefs, the stale-entry removal and
                // the save; models fetched before the failure stay in memory with the flag still
                // set.
                for (int i = 0; i < schemeUrls.length(); i++) {
                    WebSchemeBrief brief = gson.fromJson(schemeUrls.getString(i), WebSchemeBrief.class);
                    fetchAndSaveConfig(brief);
                    keySet.add(briefKey(brief));
                }
                // 移除无效配置
                Iterator<Map.Entry<String, WebSchemeModel>> it = modelCache.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, WebSchemeModel> entry = it.next();
                    if (!keySet.contains(entry.getKey())) {
                        it.remove();
                        needUpdateStorage = true;
                    }
                }
                keySet.clear();
                PrefetchLogger.logToFile("mNeedUpdateStorage:" + needUpdateStorage);
                // 刷新配置到磁盘
                if (needUpdateStorage) {
                    saveToStorage(gson);
                    needUpdateStorage = false;
                }
            }
        } catch (JSONException | IOException e) {
            PrefetchLogger.logError(e);
        }
    }

    private void fetchAndSaveConfig(WebSchemeBrief brief) throws IOException {
        String url = TextUtils.isEmpty(brief.pnConfigUrl) ? brief.schemeUrl + "/pn.json" : brief.pnConfigUrl;
        String key = briefKey(brief);
        WebSchemeModel model = modelCache.get(key);
        if (model == null
                || model.updateTimestamp < brief.updateTimestamp
                || !url.equals(model.pnConfigUrl)) {
            // 更新云控信息，写入缓存
            String configStr = AppInfo2.readStreamToString(MonitoredUrlConnections.openInputStream(new URL(url)));
            // The resolved URL is stored as pnConfigUrl, so the next update can tell whether the
            // config has moved.
            model = new WebSchemeModel(brief.schemeUrl, configStr, url, brief.updateTimestamp, brief.preNetworkKey);
            modelCache.put(key, model);
            needUpdateStorage = true;
            PrefetchLogger.logToFile("saveHornConfig: " + model.configs);
        }
    }

    /**
     * 持久化配置到磁盘
     */
    private void saveToStorage(Gson gson) {
        JSONArray schemeUrls = new JSONArray();
        Iterator<String> iterator = modelCache.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            WebSchemeModel webSchemeModel = modelCache.get(key);
            schemeUrls.put(gson.toJson(webSchemeModel));
        }
        storage.putString("WEB_HORN_CONFIG", schemeUrls.toString());
    }

    /**
     * 根据 webview 的url获取对应的configs
     */
    public JSONArray getConfigs(final String url) throws JSONException {
        String key = keyFromUrl(url);
        WebSchemeModel webSchemeModel = modelCache.get(key);
        if (webSchemeModel != null && !TextUtils.isEmpty(webSchemeModel.configs)) {
            JSONObject configJson = new JSONObject(webSchemeModel.configs);
            return configJson.optJSONArray("configs");
        }
        return null;
    }

    /**
     * return whether switch web pn module
     */
    public boolean isWebPnEnabled() {
        return webPnEnabled;
    }

    /**
     * Holds the manager, the Gson instance, the app id and the context it needs later to register
     * the configs listener.
     */
    private static class GoalkeeperChangeListener implements HornCallback {
        final WebHornConfigManager configManager;
        final Gson gson;
        final int appId;
        final Context context;

        GoalkeeperChangeListener(WebHornConfigManager configManager, Gson gson, int appId, Context context) {
            this.configManager = configManager;
            this.gson = gson;
            this.appId = appId;
            this.context = context;
        }

        @Override
        public void onChanged(boolean b, String s) {
            if (!b) {
                return;
            }
            /**
             * goalKeeper 结构
             * {
             * "goalkeepers": [
             * {
             * "platform": "android",
             * "appID": "1",
             * "on": 1
             * }
             * ]
             * }
             */
            PrefetchLogger.logToFile("Horn goalkeeper changed:" + s);
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject goalKeeperJson = new JSONObject(s);
                    JSONArray pnKeepers = goalKeeperJson.optJSONArray("goalkeepers");
                    if (pnKeepers != null && pnKeepers.length() > 0) {
                        for (int i = 0; i < pnKeepers.length(); i++) {
                            String pnStr = pnKeepers.getString(i);
                            WebGoalkeeper pnKeeper = gson.fromJson(pnStr, WebGoalkeeper.class);
                            if ("android".equalsIgnoreCase(pnKeeper.platform) && pnKeeper.appID == appId) {
                                // Any non-zero "on" value counts as enabled, so 1 enables and 0
                                // disables.
                                configManager.webPnEnabled = pnKeeper.on != 0;
                                PrefetchLogger.logToFile("IsWebPNEnable: " + configManager.webPnEnabled);
                                // 获取启动后，尝试注册configs
                                if (configManager.webPnEnabled) {
                                    // A new configs listener is registered on every enabled
                                    // update, using the test key in debug mode.
                                    HornCallback configListener = new ConfigChangeListener(this);
                                    if (PrefetchManager.getInstance().debugMode) {
                                        String configKey = "gc_pre_web_configs_test_" + appId;
                                        Horn.debug(context, configKey, true);
                                        Horn.register(configKey, configListener);
                                    } else {
                                        String configKey = "gc_pre_web_configs_" + appId;
                                        Horn.register(configKey, configListener);
                                    }
                                }
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    PrefetchLogger.logError(e);
                }
            }

        }
    }

    /**
     * Reaches the manager and the Gson instance through the goalkeeper listener that created it.
     */
    private static class ConfigChangeListener implements HornCallback {
        final GoalkeeperChangeListener owner;

        ConfigChangeListener(GoalkeeperChangeListener owner) {
            this.owner = owner;
        }

        @Override
        public void onChanged(boolean b, String s) {
            if (!b) {
                return;
            }
            PrefetchLogger.logToFile("Horn result changed:" + s);
            if (!TextUtils.isEmpty(s)) {
                owner.configManager.parseSchemeUrls(s, owner.gson);
            }
        }
    }
}
