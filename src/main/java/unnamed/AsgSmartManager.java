/*
 * Coordinates guide script loading and image prefetching through one shared manager. init stores
 * the Application and host, sets up AsgManager, then on a background task prefetches every host
 * resource, falling back to bundled assets, and registers for Horn config updates that replace
 * config and the scheduler's priority maps. startLoad lets a script request through only after the
 * running, priority, device and enabled checks. When a run finishes, ApplyListener clears running
 * and calls refreshResource, which increments a per-path count and, once it exceeds maxPlayCount,
 * passes the current resource to the loader. Most methods first let a registered PatchProxy
 * redirect replace their body.
 */
package unnamed;

import android.app.Application;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.met.mercury.load.bean.ResourceNameVersion;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.model.ASGSmartConfig;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsgSmartManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6080149744581246632L);
    }

    public static String asgKey = "YOUR_ASG_KEY";
    public static String prefix = "";
    /**
     * Static, so it applies to every instance; initLoader and startLoad hand it to the loader on
     * each call, so a change through setPreferCache takes effect on the next one.
     */
    public static boolean preferCache = true;
    public static final AsgSmartManager INSTANCE = new AsgSmartManager();
    /**
     * Created lazily by initLoader and reused afterwards.
     */
    public com.meituan.met.mercury.load.core.a loader;
    public boolean loaded = false;
    public Application application;
    public boolean smartEnabled = true;
    /**
     * Guards init, so a second call returns at once.
     */
    public boolean initialized = false;
    /**
     * Set on the background task before the first prefetch; until then Horn deliveries update
     * config without loading preload scripts.
     */
    public boolean configReady = false;
    /**
     * Null until a Horn delivery parses to a non-null object; the getters fall back to defaults
     * while it is null.
     */
    public ASGSmartConfig config;
    public WebProviderBase hostInfo;
    public int timeoutMs = 40000;
    /**
     * Set by startLoad before the request and cleared by ApplyListener after a run succeeds or
     * fails; while it is set, a new load must pass scheduler.checkPriority.
     */
    public boolean running = false;
    /**
     * Written through setCurrentResource; updateResourceList reads it after each run.
     */
    public ResourceNameVersion currentResource;
    public ScriptPriorityFilter scheduler = new ScriptPriorityFilter();
    /**
     * Fallback for getCoverPercent when there is no config or the configured value is 0.
     */
    public float defaultCoverPercent = 0.05f;
    /**
     * Holds the name as passed to startLoad, not the versioned one; cleared at the start of every
     * updateResourceList.
     */
    public String loadingResource;
    /**
     * Written through setPendingPath; when null, updateResourceList does nothing beyond clearing
     * loadingResource.
     */
    public String pendingPath;
    /**
     * -1 is the default and also what parseMaxPlayCount stores when the key is absent; it means no
     * cap.
     */
    public long maxPlayCount = -1; // 最大展现次数

    public AsgSmartManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6724071)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6724071);
            return;
        }
    }

    // 比较本地记录值与 maxPlayCount，未配置上限时返回 false
    private boolean isNewerThanLast(String path) {
        Object[] args = {path};
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9796660)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9796660);
        }

        Long lastTime = SmartLayerUtils.getStoredLong(application, path);
        if (maxPlayCount == -1) {
            return false;
        } else if (lastTime > maxPlayCount) {
            return true;
        }
        return false;
    }

    private void updateResourceList() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10583649)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10583649);
            return;
        }
        // Cleared even when no path is pending, so the in-flight name never outlives a finished
        // run.
        loadingResource = null;

        if (pendingPath == null) return;

        // incrementCount runs before isNewerThanLast reads the stored value for the same path.
        SmartLayerUtils.incrementCount(application, pendingPath);

        List<ResourceNameVersion> list = new ArrayList<>();
        // The resource goes to the loader as a one-element list only when it is known and the
        // stored count exceeds maxPlayCount; with no cap nothing is passed.
        if (currentResource != null && isNewerThanLast(pendingPath)) {
            list.add(currentResource);
            if (list.size() > 0) {
                loader.j(list);
            }
        }
    }

    private String versionedName(String base) {
        Object[] args = {base};
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5896945)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5896945);
        }
        // A name found among the host's builtin names gets a _v2 suffix, so guide becomes
        // guide_v2; other names come back unchanged.
        return isBuiltin(base) ? base + "_v2" : base;
    }

    // 单下划线转为连字符，双下划线转为单下划线
    private String toResourceKey(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8977459)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8977459);
        }
        // Example: a__b_c becomes a?b_c, then a?b-c, then a_b-c, and guide_v2 becomes guide-v2. A
        // literal ? in the input also ends up as _, and null or empty input gives an empty string.
        return !TextUtils.isEmpty(name) ? name.replaceAll("__", "?").replaceAll("_", "-").replaceAll("\\?", "_") : "";
    }

    private void initLoader() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9933337)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9933337);
            return;
        }
        // Created once under the name asg; preferCache is applied again on every call.
        if (loader == null) loader = com.meituan.met.mercury.load.core.b.q("asg");
        loader.K(preferCache);
    }

    private boolean isBuiltin(String resourceName) {
        Object[] args = {resourceName};
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3840516)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3840516);
        }
        // Needs hostInfo from init; asks the host for a new provider on each call and matches with
        // equals, so the comparison is case-sensitive.
        for (String name : hostInfo.createWebViewProvider().getBuiltinNames()) {
            if (name.equals(resourceName)) return true;
        }
        return false;
    }

    private void loadAssetFile(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14005240)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14005240);
            return;
        }
        try {
            // Takes the versioned name, not the hyphenated key, and appends .json when missing, so
            // guide_v2 reads guide_v2.json; any read or parse failure is printed and ignored.
            if (TextUtils.isEmpty(name)) return;
            if (!name.endsWith(".json")) name = name + ".json";
            String json = ConfigFileUtils.readAsset(application, name);
            preloadImagesFromJson(json); // 加载本地配置中的图片
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getCoverPercent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9723152)) {
            return (Float) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9723152);
        }
        ASGSmartConfig c = getConfig();
        if (c != null) {
            float p = c.noDrawCoverPercent;
            // A configured 0 counts as unset: noDrawCoverPercent 0 gives 0.05, while 0.2 is
            // returned unchanged.
            return p == 0 ? defaultCoverPercent : p;
        }
        return defaultCoverPercent;
    }

    public void loadAllResources() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3458980)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3458980);
            return;
        }
        initLoader();

        // Requests for every host resource are issued without waiting; their callbacks arrive
        // later and in any order.
        for (String resourceName : hostInfo.createWebViewProvider().getAllResourceNames()) {
            String finalName = versionedName(resourceName);
            // NET_FIRST; a null resource or a failure falls back to the bundled asset with the
            // same versioned name.
            loader.B(toResourceKey(finalName), DDLoadStrategy.NET_FIRST, new ResourceLoadCallback2() {
                @Override
                public void onSuccess(DDResource res) {
                    if (res != null) {
                        String json = ConfigFileUtils.readFile(res.getLocalPath());
                        preloadImagesFromJson(json);
                    } else {
                        loadAssetFile(finalName);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    loadAssetFile(finalName);
                }
            });
        }

        // Runs as soon as the requests are queued, not after they complete.
        loadPreloadScripts();
    }

    private void loadPreloadScripts() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5750812)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5750812);
            return;
        }
        // Returns quietly without config or scripts; the Horn callback calls it again whenever new
        // config arrives after configReady.
        if (getConfig() == null) return;
        List<ASGSmartConfig.PreloadScript> scripts = getConfig().preloadScripts;
        if (scripts == null || scripts.size() <= 0) return;
        initLoader();
        for (final ASGSmartConfig.PreloadScript s : scripts) {
            if (s == null) continue;
            String name = versionedName(s.asgId);
            // Keyed by asgId; unlike loadAllResources, a null resource or a failure is ignored
            // with no asset fallback, and preloading follows the script's own image flags.
            loader.B(toResourceKey(name), DDLoadStrategy.NET_FIRST, new ResourceLoadCallback2() {
                @Override
                public void onSuccess(DDResource res) {
                    if (res != null) {
                        String json = ConfigFileUtils.readFile(res.getLocalPath());
                        preloadImages(json, s);
                    }
                }

                @Override
                public void onFail(Exception e) {
                }
            });
        }
    }

    public void registerHorn() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16763386)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16763386);
            return;
        }
        SmartResourceManager.getInstance();
        Map<String, Object> payload = new HashMap<>();
        // The host's view type goes along with the registration as appid.
        payload.put("appid", hostInfo.getViewType());

        Horn.register("wme_smart_guide", new HornCallback() {
            @Override
            public void onChanged(boolean changed, String data) {
                // The changed flag is ignored and each delivery is parsed; a null result keeps the
                // previous config and priority maps.
                ASGSmartConfig parsed = new com.google.gson.Gson().fromJson(data, ASGSmartConfig.class);
                if (parsed == null) return;
                config = parsed;
                // The priority maps are replaced together with config, so startLoad's
                // checkPriority applies the new rules.
                scheduler.setMaps(config.scriptInfos, config.priorityInfos);
                // init sets configReady before it calls registerHorn, so deliveries after that
                // reload the preload scripts.
                if (configReady) {
                    loadPreloadScripts();
                }
            }
        }, payload);
    }

    public void startLoad(String resourceName, LoadCallback2 callback) {
        Object[] args = {resourceName, callback};
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15762012)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15762012);
            return;
        }
        // The versioned name builds the request key, while the priority check and loadingResource
        // use the name as passed.
        String finalName = versionedName(resourceName);
        SmartGuideLog.error("ASGSmartManager", "start load Resource " + finalName);
        // A running load does not block a new one outright; the new one proceeds only if
        // checkPriority accepts it against AsgManager's current asgId.
        if (running) {
            SmartGuideLog.error("ASGSmartManager", "is ASGRunning");
            if (!scheduler.checkPriority(AsgManager.getInstance().currentAsgId, resourceName)) {
                SmartGuideLog.error("ASGSmartManager", "check false");
                return;
            }
        }
        // The POS and enabled checks come before running is set, so these early returns leave the
        // flag unchanged.
        if (SmartLayerUtils.isPosDevice()) {
            SmartGuideLog.error("ASGSmartManager", "is POS");
            return;
        }
        if (!isSmartEnabled()) return;
        running = true;

        initLoader();
        loader.K(preferCache);
        loadingResource = resourceName;
        // NET_ONLY, unlike the NET_FIRST prefetch; the callback holds this manager, and the
        // ApplyListener built from it later resets running here.
        loader.B(toResourceKey(finalName), DDLoadStrategy.NET_ONLY, new AsgScriptLoadCallback(this, finalName, callback));
    }

    public void parseMaxPlayCount(String jsonStr) {
        Object[] args = {jsonStr};
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1348313)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1348313);
            return;
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            // A missing key yields -1, meaning no cap; {"maxPlayCount":3} stores 3. Invalid JSON
            // is only logged and the previous value kept.
            maxPlayCount = Integer.valueOf(obj.optInt("maxPlayCount", -1)); // 最大播放次数
        } catch (Exception e) {
            SmartGuideLog.debug("ASGSmartManager", "save exception" + e.getMessage());
        }
    }

    public boolean isSmartEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5083205)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5083205);
        }
        ASGSmartConfig c = getConfig();
        // Enabled by default until config arrives; after that the config's smartEnable decides.
        return c != null ? c.smartEnable : true;
    }

    public String getScriptContent(int scriptType) {
        Object[] args = {new Integer(scriptType)};
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15731612)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15731612);
        }
        try {
            ASGSmartConfig c = getConfig();
            if (c != null) {
                // BaseWebViewHandler.CODE_501 and CODE_502 map to dedicated config fields; any
                // other type returns the first scriptItem with a matching scriptType. No config,
                // no match or an exception such as a null scriptItem list gives null.
                if (scriptType == BaseWebViewHandler.CODE_501) {
                    return c.matchWebTextJs;
                } else if (scriptType == BaseWebViewHandler.CODE_502) {
                    return c.matchWebTextReferJs;
                } else {
                    for (ASGSmartConfig.Script s : c.scriptItem) {
                        if (s.scriptType == scriptType) {
                            return s.scriptContent;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void init(final Application app, final WebProviderBase base) {
        Object[] args = {app, base};
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7937265)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7937265);
            return;
        }
        // Repeat calls return at once; application and hostInfo must be set before the background
        // task, which reads both.
        if (initialized) return;
        application = app;
        hostInfo = base;

        // AsgManager receives an environment that forwards each call to the given host.
        AsgManager.getInstance().init(app, new AsgEnvironment() {
            @Override
            public int getViewType() {
                return base.getViewType();
            }

            @Override
            public String getTag() {
                return base.getTag();
            }

            @Override
            public BaseWebViewHandler createWebViewProvider() {
                return base.createWebViewProvider();
            }
        });

        TaskExecutor4.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 把本地和远程的配置也加载下来
                configReady = true;
                loadAllResources();
                registerHorn();
            }
        });
        // Set on the calling thread right after the task is scheduled, so init returns before the
        // prefetch finishes.
        initialized = true;
    }

    private void preloadImagesFromJson(String json) {
        Object[] args = {json};
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5533715)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5533715);
            return;
        }
        // A null script config means every image in the JSON is preloaded.
        preloadImages(json, null);
    }

    private void preloadImages(final String json, @Nullable final ASGSmartConfig.PreloadScript cfg) {
        Object[] args = {json, cfg};
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14752879)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14752879);
            return;
        }
        // Nothing happens for empty JSON or for a script config with both image flags off.
        if (TextUtils.isEmpty(json)) return;
        if (cfg != null && !cfg.firstImagePreload && !cfg.allImagePreload) return;

        TaskExecutor4.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsed off the calling thread; the JSON needs an entries array whose items
                    // carry a data object, and any exception ends the loop while images already
                    // queued stay queued.
                    JSONArray entries = new JSONObject(json).getJSONArray("entries");
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject item = entries.optJSONObject(i);
                        final String imgUrl = DataUtil.getImageUrl(item.getJSONObject("data"));
                        if (!TextUtils.isEmpty(imgUrl)) {
                            // Each non-empty URL is posted as its own task that hands it to
                            // Picasso with DiskCacheStrategy.SOURCE and a listener returning false
                            // from both hooks.
                            TaskExecutor4.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    Picasso.L0(application).x0(imgUrl).A(DiskCacheStrategy.SOURCE).a0(new ResourceLoadListener2() {
                                        @Override
                                        public boolean onException(Exception e, Object model, boolean isFirst) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, boolean isFirst, boolean fromCache) {
                                            return false;
                                        }
                                    }).l0();
                                }
                            });
                            // Reached only with firstImagePreload or allImagePreload set; without
                            // allImagePreload the loop stops after the first non-empty URL, so
                            // three entries with URLs give one request instead of three.
                            if (cfg != null && !cfg.allImagePreload) break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void setPreferCache(boolean bool) {
        preferCache = bool;
    }

    /**
     * The static setters return the value they assign, so callers can use the assignment as an
     * expression.
     */
    public static ResourceNameVersion setCurrentResource(AsgSmartManager manager, ResourceNameVersion resource) {
        manager.currentResource = resource;
        return resource;
    }

    public static String setPendingPath(AsgSmartManager manager, String path) {
        manager.pendingPath = path;
        return path;
    }

    /**
     * Lets ApplyListener reach the private updateResourceList after each script run.
     */
    public static void refreshResource(AsgSmartManager manager) {
        manager.updateResourceList();
    }

    public static String setLoadingResource(AsgSmartManager manager, String resource) {
        manager.loadingResource = resource;
        return resource;
    }

    public static AsgSmartManager getInstance() {
        return INSTANCE;
    }

    public void releaseEngine() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AsgSmartManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6259116)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6259116);
            return;
        }
        AsgManager.getInstance().forceStop();
    }

    public ASGSmartConfig getConfig() {
        // May return null before the first usable Horn delivery; every caller in this class checks
        // for that.
        return config;
    }
}
