/*
 * A process-wide singleton that fetches guide scripts through a named resource loader and runs
 * them through AsgMonitor2. init must run first, once, with a host WrapperProvider. It registers a
 * WrapperMeta built from the provider with AsgMonitor2. Then, on AsgExecutor, it prefetches the
 * provider's extra-key scripts, preloads the configured scripts and registers the Horn config
 * "wme_smart_guide". Each Horn update replaces smartConfig, which gates and tunes loadScript,
 * getScriptContent, isSmartEnabled and getCoverPercent, and triggers another preload. Script names
 * go through versionedName and then encodeName before every load. Preloading parses each script's
 * JSON and warms the Picasso disk cache with its image URLs.
 */
package com.sankuai.wme.asg;

import android.app.Application;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.met.mercury.load.core.c;
import com.meituan.met.mercury.load.core.h;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.model.ASGSmartConfig;
import com.sankuai.wme.asg.monitor.AsgMonitor2;
import com.sankuai.wme.asg.util.AsgExecutor;
import com.sankuai.wme.asg.util.DeviceUtils;
import com.sankuai.wme.asg.util.GuideLogger;
import com.sankuai.wme.asg.util.ScriptFileUtils;
import com.sankuai.wme.asg.view.DataUtil;
import com.sankuai.wme.asg.wrapper.AsgPageWrapper;
import com.sankuai.wme.asg.wrapper.MindCallback;
import com.sankuai.wme.asg.wrapper.WrapperMeta;
import com.sankuai.wme.asg.wrapper.WrapperProvider;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.ab;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ASGSmartManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("8f3a6d8707046724db5b6a7d8df6198c");
    }

    /**
     * Also read by ASGScanActivity to configure its scanner.
     */
    public static String appId  = "dj-f279f0c0466fd0c8";
    public static String fallbackValue = "";

    /**
     * Passed to the resource loader each time ensureLoader runs.
     */
    public static boolean debugEnabled = true;

    public static final ASGSmartManager instance = new ASGSmartManager();
    public c resourceLoader;
    public Application application;
    public ASGSmartConfig smartConfig;
    public WrapperProvider hostConfig;

    /**
     * The fields below get their starting values in the constructor.
     */
    public boolean preloading;
    public boolean smartEnabledDefault;
    public boolean initialized;
    /**
     * Set true by the init task before registerHorn, so each Horn update after registration also
     * runs preloadScripts.
     */
    public boolean configChanged;
    public int timeoutMs;
    /**
     * Guards loadScript so that only one script runs at a time. It is set before the resource
     * request, and each callback path of that request clears it.
     */
    public boolean running;

    /**
     * Used by getCoverPercent when no config has arrived or the config leaves the value at zero.
     */
    public float defaultCoverPercent;

    /*
    * single mode
    * */
    public static ASGSmartManager getInstance() {
        return instance;
    }

    public ASGSmartManager() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6724071)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6724071);
            return;
        }
        preloading = false;
        smartEnabledDefault = true;
        initialized = false;
        configChanged = false;
        timeoutMs = 40000;
        running = false;
        defaultCoverPercent = 0.05f;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * The provider is kept as hostConfig and later dereferenced by loadResources and
     * hasVersionedName. loadScript therefore also depends on init having run.
     */
    public void init(Application application, WrapperProvider provider) {
        if (PatchProxy.isSupport(new Object[]{application,provider}, this, changeQuickRedirect, 7937265)) {
            PatchProxy.accessDispatch(new Object[]{application,provider}, this, changeQuickRedirect, 7937265);
            return;
        }
        // Repeat calls return here, because initialized is set as soon as the background task is
        // queued.
        if (initialized) {
            return;
        }
        this.application = application;
        this.hostConfig = provider;
        AsgMonitor2.getInstance().init(application,new WrapperMeta(){

            @Override public int getCode() {
                return provider.getPriority();
            }

            @Override public AsgPageWrapper getWrapper() {
                return provider.getEmptyWrapper();
            }

            @Override public String getName() {
                return provider.getDisplayName();
            }
        });
        // Order inside the task: loadResources runs a first preloadScripts pass, then registerHorn
        // subscribes for later config updates.
        AsgExecutor.getInstance().execute(new Runnable() {
            @Override public void run() {
                configChanged = true;
                loadResources();
                registerHorn();
            }
        });
        initialized = true;
    }

    /**
     * The three early returns below leave running untouched and never invoke callback. On every
     * other path, callback receives exactly one onFinished or onError.
     */
    public void loadScript(String name, MindCallback callback) {

        if (PatchProxy.isSupport(new Object[]{name,callback}, this, changeQuickRedirect, 15762012)) {
            PatchProxy.accessDispatch(new Object[]{name,callback}, this, changeQuickRedirect, 15762012);
            return;
        }
        if (DeviceUtils.isPos()) {
            GuideLogger.error("ASGSmartManager", "is POS");
            return;
        }
        if (running) {
            GuideLogger.error("ASGSmartManager", "is ASGRunning");
            return;
        }
        if (!isSmartEnabled()) {
            return;
        }
        running = true;
        ensureLoader();
        resourceLoader.a(debugEnabled);
        // Example: "shop_guide" listed in the host's extra values becomes "shop_guide_v2", and
        // encodeName then requests "shop-guide-v2".
        name = versionedName(name);
        final String finalName = name;
        GuideLogger.error("ASGSmartManager", "start load Resource " + name);
        // NET_ONLY is used here, while the preloads use NET_FIRST.
        resourceLoader.a(encodeName(name), DDLoadStrategy.NET_ONLY, new h() {
            @Override
            public void onSuccess(@Nullable DDResource ddResource) {
                if (ddResource != null) {
                    GuideLogger.error("ASGSmartManager", "end load Resource " + finalName);
                    final String scriptText = ScriptFileUtils.readFile(ddResource.getLocalPath());
                    // The downloaded text is started 100 ms later on AsgExecutor. running is
                    // cleared before the caller's callback is invoked.
                    AsgExecutor.getInstance().postDelayed(new Runnable() {
                        @Override public void run() {
                            AsgMonitor2.getInstance().startAsg(scriptText, new MindCallback() {
                                @Override public void onFinished() {
                                    running = false;
                                    callback.onFinished();
                                }

                                @Override public void onError(int i, String s, int i1) {
                                    running = false;
                                    callback.onError(i,s,i1);
                                }
                            });
                        }
                    },100);
                } else {
                    // A success without a resource is reported the same way as a failure: code -1,
                    // position 0.
                    ASGSmartManager.this.running = false;
                    callback.onError(-1,"无法找到剧本资源",0);
                }
            }

            @Override
            public void onFail(Exception e) {
                ASGSmartManager.this.running = false;
                callback.onError(-1,"无法找到剧本资源",0);
            }
        });
    }

    public void clearMonitor() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6259116)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6259116);
            return;
        }
        AsgMonitor2.getInstance().stopByCode();
    }

    public void registerHorn() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16763386)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16763386);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The provider's priority is sent as the "appid" parameter of the Horn request.
        map.put("appid", hostConfig.getPriority());
        Horn.register("wme_smart_guide", new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                // The first callback flag is ignored. Each update replaces the whole config; a
                // null string makes Gson return null, which restores every default below.
                smartConfig = new Gson().fromJson(s, ASGSmartConfig.class);
                if (configChanged) {
                    preloadScripts();
                }
            }
        }, map);
    }

    public ASGSmartConfig getSmartConfig() {
        return smartConfig;
    }

    /**
     * The two special codes map to the config's two match scripts. Any other code returns the
     * content of the first scriptItem with an equal scriptType. The result is null when no config
     * exists, nothing matches, or an exception is caught (for example a missing scriptItem list).
     */
    public String getScriptContent(int scriptType) {
        if (PatchProxy.isSupport(new Object[]{scriptType}, this, changeQuickRedirect, 15731612)) {
            return (String) PatchProxy.accessDispatch(new Object[]{scriptType}, this, changeQuickRedirect, 15731612);
        }
        try {
            ASGSmartConfig config = getSmartConfig();
            if (config != null) {
                if (scriptType == AsgPageWrapper.CODE_NOT_READY) {
                    return config.matchWebTextJs;
                } else if (scriptType == AsgPageWrapper.CODE_UNAVAILABLE) {
                    return config.matchWebTextReferJs;
                } else {
                    for (ASGSmartConfig.Script script : config.scriptItem) {
                        if (script.scriptType == scriptType) {
                            return script.scriptContent;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isSmartEnabled() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5083205)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5083205);
        }
        ASGSmartConfig config = getSmartConfig();
        if (config != null) {
            // Until Horn delivers a config, smart guides count as enabled.
            return config.smartEnable;
        }
        return true;
    }

    // Turns "__" into "_" and a single "_" into "-" to build the resource name.
    private String encodeName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 8977459)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 8977459);
        }
        // The "?" placeholder keeps double underscores apart from single ones. Example: "a__b_c"
        // becomes "a?b_c", then "a?b-c", then "a_b-c". A "?" already in the name also ends up as
        // "_". Null or empty input gives "".
        return !TextUtils.isEmpty(name) ? name.replaceAll("__", "?").replaceAll("_", "-").replaceAll("\\?", "_") : "";
    }

    // Names listed by the host wrapper are loaded in their "_v2" form.
    private String versionedName(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 5896945)) {
            return (String) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 5896945);
        }
        return hasVersionedName(source) ? source + "_v2" : source;
    }

    private boolean hasVersionedName(String source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 3840516)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 3840516);
        }
        // An exact, case-sensitive equals match against the host wrapper's extra values.
        String[] extras =  hostConfig.getEmptyWrapper().getExtraValues();
        for (String extra : extras) {
            if (extra.equals(source)) {
                return true;
            }
        }
        return false;
    }

    public float getCoverPercent() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9723152)) {
            return (float) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9723152);
        }
        ASGSmartConfig config = getSmartConfig();
        if (config != null) {
            // Zero counts as unset. A config value of 0 yields 0.05, and 0.2 yields 0.2.
            return config.noDrawCoverPercent == 0 ? defaultCoverPercent : config.noDrawCoverPercent;
        }
        return defaultCoverPercent;
    }

    private void ensureLoader() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9933337)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9933337);
            return;
        }
        // Created once for the "asg" key and reused by every later load.
        if (resourceLoader == null) {
            resourceLoader = com.meituan.met.mercury.load.core.e.a("asg");
        }
        resourceLoader.a(debugEnabled);
    }

    public void loadResources() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3458980)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3458980);
            return;
        }

        ensureLoader();

        String[] extraKeys = hostConfig.getEmptyWrapper().getExtraKeys();
        for (final String name : extraKeys) {
            final String versioned = versionedName(name);
            // On success with a resource, images are preloaded from the downloaded JSON. On a null
            // resource or a failure, the bundled asset with the versioned name is used instead.
            resourceLoader.a(encodeName(versioned), DDLoadStrategy.NET_FIRST, new h() {

                @Override
                public void onSuccess(DDResource ddResource) {
                    if (ddResource != null) {
                        final String scriptText = ScriptFileUtils.readFile(ddResource.getLocalPath());
                        loadFromJson(scriptText);
                    } else {
                        loadFromFile(versioned);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    loadFromFile(versioned);
                }
            });
        }
        // Runs right after the requests are issued, without waiting for their callbacks. It does
        // nothing while no Horn config is present.
        preloadScripts();
    }

    private void loadFromFile(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 14005240)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 14005240);
            return;
        }
        try {
            if (!TextUtils.isEmpty(name)) {
                if (!name.endsWith(".json")) {
                    // Example: "shop_guide_v2" is read from assets as "shop_guide_v2.json". Read
                    // or parse exceptions are only printed.
                    name = name + ".json";
                }
                loadFromJson(ScriptFileUtils.readAsset(this.application, name));
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    private void loadFromJson(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, 5533715)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, 5533715);
            return;
        }
        // With no PreloadScript, every image URL in the script is preloaded.
        preloadImages(json, null);
    }

    private void preloadImages(String json, @Nullable ASGSmartConfig.PreloadScript preload) {
        if (PatchProxy.isSupport(new Object[]{json,preload}, this, changeQuickRedirect, 14752879)) {
            PatchProxy.accessDispatch(new Object[]{json,preload}, this, changeQuickRedirect, 14752879);
            return;
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // A PreloadScript with neither flag set preloads nothing.
        if (preload != null) {
            if (!preload.firstImagePreload && !preload.allImagePreload) {
                return;
            }
        }
        AsgExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The script must be a JSON object whose "entries" array holds objects with a
                    // "data" object. A malformed entry throws, and because the catch sits outside
                    // the loop, the remaining entries are skipped.
                    JSONObject asg = new JSONObject(json);
                    JSONArray items = asg.getJSONArray("entries");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.optJSONObject(i);
                        JSONObject data = item.getJSONObject("data");
                        final String imageUrl = DataUtil.getImageUrl(data);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // Each image gets its own task on AsgExecutor. The request uses
                            // DiskCacheStrategy.SOURCE and a listener whose handlers both return
                            // false.
                            AsgExecutor.getInstance().post(new Runnable() {
                                @Override public void run() {
                                    Picasso.j(ASGSmartManager.this.application).c(imageUrl).a(DiskCacheStrategy.SOURCE).a(
                                            new ab() {
                                                @Override
                                                public boolean onException(Exception e, Object o,
                                                                           boolean b) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object o, Object o2,
                                                                               boolean b,
                                                                               boolean b1) {
                                                    return false;
                                                }
                                            }
                                                ).l();
                                }
                            });
                            // With allImagePreload the loop continues to the next entry. With only
                            // firstImagePreload, the return ends the task after the first entry
                            // that has an image URL.
                            if (preload != null) {
                                if (preload.allImagePreload) {
                                    continue;
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void preloadScripts() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5750812)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5750812);
            return;
        }
        // Without a Horn config there is no preload list, so nothing is fetched.
        if (getSmartConfig() == null) {
            return;
        }
        List<ASGSmartConfig.PreloadScript> preloadScripts = getSmartConfig().preloadScripts;
        if (preloadScripts != null && preloadScripts.size() > 0) {
            ensureLoader();
            for (final ASGSmartConfig.PreloadScript preloadScript : preloadScripts) {
                if (preloadScript == null) continue;
                // Each non-null entry's asgId is versioned and encoded the same way as in
                // loadScript.
                final String name = versionedName(preloadScript.asgId);
                resourceLoader.a(encodeName(name), DDLoadStrategy.NET_FIRST, new h() {
                    @Override
                    public void onSuccess(DDResource ddResource) {
                        if (ddResource != null) {
                            final String scriptText = ScriptFileUtils.readFile(ddResource.getLocalPath());
                            // The entry's flags decide whether the first image, all images or none
                            // are preloaded; failed loads are ignored.
                            preloadImages(scriptText, preloadScript);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
            }
        }
    }
}
