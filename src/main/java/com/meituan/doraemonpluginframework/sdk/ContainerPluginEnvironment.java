/*
 * Holds process-wide plugin framework state: one AppInfoProvider set by init, and any number of
 * ContainerInfoProviders that plugins register and that are queried in registration order. init
 * registers a Horn config listener, which saves the remote on/off switch into CIPStorage;
 * isContainerPluginOpen later reads that stored value once and caches it. Preset bundle and biz
 * plugin configs are parsed lazily from a JSON asset the first time either getter runs after init.
 * Most getters return null, -1 or false until init has stored a provider.
 */
package com.meituan.doraemonpluginframework.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.doraemonpluginframework.sdk.bean.PluginsConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BundleInfo4;
import unnamed.ContainerPluginInstrumentation;
import unnamed.PluginReporter;

public final class ContainerPluginEnvironment {
    /**
     * When isSupport reports a redirect registered here for a method's id, each method returns the
     * result of accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5043415253640619074L);
    }

    public static volatile boolean isOpen = false;//本地缓存的插件开关状态
    public static volatile boolean isOpenLoaded = false;//本地缓存的插件开关状态是否读取过
    private static String TAG = "ContainerPluginEnvironment";
    /**
     * Shared by getBundleConfigs and getBizConfigs, so whichever runs first after init loads both
     * maps, and the other does not reload them.
     */
    public static boolean presetLoaded;
    /**
     * Stays null until loadPresetConfigs runs; each run replaces the map, so callers holding an
     * old reference do not see later loads.
     */
    public static Map<String, PluginsConfig> bundleConfigs;
    public static Map<String, PluginsConfig> bizConfigs;

    /**
     * Implemented by plugins and registered through addContainerInfoProvider; each static lookup
     * below asks the providers in turn and takes the first usable answer.
     */
    public interface ContainerInfoProvider {
        String getContainerName(String biz);

        String getContainerVersion(String biz);

        String getBundleName(String biz, String jsBundleID);

        BundleInfo4 getBundleInfo(String biz, String bundleName, String entry);
    }

    /**
     * Created on the first registration, so it is null before any provider has been added.
     */
    public static List<ContainerInfoProvider> containerInfoProviders;

    /*
        提供接口给插件注册
     */
    public static void addContainerInfoProvider(ContainerInfoProvider containerInfoProvider) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{containerInfoProvider}, null, changeQuickRedirect, 7462278)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{containerInfoProvider}, null, changeQuickRedirect, 7462278);
            return;
        }
        // A null provider is still logged (as false) but is not stored; the same instance added
        // twice is queried twice.
        PluginReporter.logWarning(TAG, "addContainerInfoProvider(): " + "containerInfoProvider非空=" + (containerInfoProvider != null));
        if (containerInfoProviders == null) {
            containerInfoProviders = new ArrayList<>();
        }
        if (containerInfoProvider != null) {
            containerInfoProviders.add(containerInfoProvider);
        }
    }

    /**
     * Returns the first non-empty value in registration order, e.g. if the first provider gives ""
     * and the second gives "1.2", the result is "1.2"; null when none answer or none are
     * registered.
     */
    public static String getContainerVersion(String biz) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{biz}, null, changeQuickRedirect, 13769370)) {
            return (String) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{biz}, null, changeQuickRedirect, 13769370);
        }
        if (containerInfoProviders != null) {
            for (ContainerInfoProvider containerInfoProvider : containerInfoProviders) {
                String value = containerInfoProvider.getContainerVersion(biz);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Same first-non-empty rule as getContainerVersion, applied to container names.
     */
    public static String getContainerName(String biz) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{biz}, null, changeQuickRedirect, 15282735)) {
            return (String) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{biz}, null, changeQuickRedirect, 15282735);
        }
        if (containerInfoProviders != null) {
            for (ContainerInfoProvider containerInfoProvider : containerInfoProviders) {
                String value = containerInfoProvider.getContainerName(biz);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Same first-non-empty rule, keyed by both biz and jsBundleID.
     */
    public static String getBundleName(String biz, String jsBundleID) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{biz, jsBundleID}, null, changeQuickRedirect, 2330422)) {
            return (String) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{biz, jsBundleID}, null, changeQuickRedirect, 2330422);
        }
        if (containerInfoProviders != null) {
            for (ContainerInfoProvider containerInfoProvider : containerInfoProviders) {
                String value = containerInfoProvider.getBundleName(biz, jsBundleID);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the string lookups, only null is skipped here, so the first provider to return any
     * BundleInfo4 object wins.
     */
    public static BundleInfo4 getBundleInfo(String biz, String bundleName, String entry) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{biz, bundleName, entry}, null, changeQuickRedirect, 6649105)) {
            return (BundleInfo4) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{biz, bundleName, entry}, null, changeQuickRedirect, 6649105);
        }
        if (containerInfoProviders != null) {
            for (ContainerInfoProvider containerInfoProvider : containerInfoProviders) {
                BundleInfo4 value = containerInfoProvider.getBundleInfo(biz, bundleName, entry);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }


    /**
     * Supplied once through init; the static wrappers below forward to it and fall back to null,
     * -1 or false when it is absent.
     */
    public interface AppInfoProvider {

        int getAppID();

        String getAppVersion();

        Context getApplicationContext();

        JSONObject getBundleConfig(String bundleName);

        String getUnionID();

        boolean isDebug();
    }

    public static AppInfoProvider appInfoProvider;

    public static void init(AppInfoProvider provider) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, 6986544)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, 6986544);
            return;
        }
        // On a first call with null, isDebug() still sees no provider and returns false, so this
        // path only logs and returns without throwing.
        if (provider == null) {
            PluginReporter.logWarning(TAG, "init(): " + "禁止初始化ContainerPluginEnvironment变量appInfoProvider为空");
            if (isDebug()) {
                throw new RuntimeException("禁止初始化ContainerPluginEnvironment变量appInfoProvider为空");
            }
            return;
        }
        // A second init is rejected; here isDebug() asks the provider already stored, so debug
        // builds throw and release builds just log and keep the first provider.
        if (hasAppInfoProvider()) {
            PluginReporter.logWarning(TAG, "init(): " + "禁止重复初始化ContainerPluginEnvironment");
            if (isDebug()) {
                throw new RuntimeException("禁止重复初始化ContainerPluginEnvironment");
            }
            return;
        }
        Context context = provider.getApplicationContext();
        Horn.init(context);
        // The Horn key embeds the app id, e.g. app id 10 gives
        // "doraemon_plugin_framework_10_config".
        final String hornName = "doraemon_plugin_framework_" + provider.getAppID() + "_config";
        Horn.register(hornName, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String result) {
                PluginReporter.logWarning(TAG, "init#Horn.register#onChanged(): " +
                        "hornName=" + hornName + ", enable=" + enable + ", result=" + result);
                // Only an enabled, non-empty payload is processed; malformed JSON is logged and
                // leaves the stored switch unchanged.
                if (enable && !TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        PluginReporter.logWarning(TAG, "init#Horn.register#onChanged(): JSONException=" + e);
                    }
                    if (jsonObject != null) {
                        // A payload such as {"isOpen":true} stores true; a missing or non-boolean
                        // "isOpen" stores false.
                        boolean isContainerPluginOpen = jsonObject.optBoolean("isOpen", false);
                        CIPStorageCenter containerPluginCIPStorageCenter = getStorageCenter(context);
                        if (containerPluginCIPStorageCenter != null) {
                            // This only writes storage; once isContainerPluginOpen has cached
                            // isOpen, a later change arriving here is not reflected in isOpen
                            // during the same process.
                            containerPluginCIPStorageCenter.setBoolean("doraemon_plugin_framework_is_open", isContainerPluginOpen);
                        }
                        PluginReporter.logWarning(TAG, "init#Horn.register#onChanged(): " +
                                "isContainerPluginOpen=" + isContainerPluginOpen +
                                ", containerPluginCIPStorageCenter非空=" + (containerPluginCIPStorageCenter != null));
                    }
                }
            }
        });
        // Assigned after the Horn registration, so hasAppInfoProvider turns true only once the
        // listener is set up; the instrumentation is added last.
        appInfoProvider = provider;
        ArbiterHook.addMTInstrumentation(new ContainerPluginInstrumentation());
    }

    public static int getAppId() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9399933)) {
            return (Integer) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9399933);
        }
        // -1 marks that init has not stored a provider yet.
        return appInfoProvider != null ? appInfoProvider.getAppID() : -1;
    }

    public static String getAppVersion2() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5866563)) {
            return (String) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5866563);
        }
        return appInfoProvider != null ? appInfoProvider.getAppVersion() : null;
    }

    public static String getUnionID2() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9720868)) {
            return (String) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9720868);
        }
        return appInfoProvider != null ? appInfoProvider.getUnionID() : null;
    }

    public static Context getApplicationContext2() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13964082)) {
            return (Context) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13964082);
        }
        return appInfoProvider != null ? appInfoProvider.getApplicationContext() : null;
    }

    public static JSONObject getBundleConfig(String bundleName) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{bundleName}, null, changeQuickRedirect, 5173201)) {
            return (JSONObject) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{bundleName}, null, changeQuickRedirect, 5173201);
        }
        return appInfoProvider != null ? appInfoProvider.getBundleConfig(bundleName) : null;
    }

    /**
     * A null object gives an empty set; otherwise the object is round-tripped through Gson into a
     * map and its key set is returned.
     */
    private static Set<String> parseConfigKeys(JSONObject pluginsConfigs2) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{pluginsConfigs2}, null, changeQuickRedirect, 16652169)) {
            return (Set<String>) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{pluginsConfigs2}, null, changeQuickRedirect, 16652169);
        }
        if (pluginsConfigs2 == null)
            return new HashSet<String>();
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, JSONObject>>() {
        }.getType();
        Map<String, JSONObject> jsonObjectMap = gson.fromJson(pluginsConfigs2.toString(), type);
        return jsonObjectMap.keySet();
    }

    private static void fillPluginsConfig(Set<String> bizNameSet, JSONObject pluginsConfigs, Map<String, PluginsConfig> container) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{bizNameSet, pluginsConfigs, container}, null, changeQuickRedirect, 14134188)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{bizNameSet, pluginsConfigs, container}, null, changeQuickRedirect, 14134188);
            return;
        }
        // Because parseConfigKeys returns an empty set for a null object, pluginsConfigs is only
        // read when it actually had keys.
        if (bizNameSet == null)
            return;
        for (String key : bizNameSet) {
            // Keys whose value is not a JSON object are skipped; each remaining entry's "plugins"
            // array is converted and stored under the same key, overwriting any earlier entry.
            JSONObject object = pluginsConfigs.optJSONObject(key);
            if (object != null) {
                JSONArray pluginArray = object.optJSONArray("plugins");
                PluginsConfig config = PluginsConfig.convertPluginsConfig(pluginArray);
                container.put(key, config);
            }
        }
    }

    private static void loadPresetConfigs(AppInfoProvider provider) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, 9776723)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, 9776723);
            return;
        }
        // Both maps are reset to empty before any early return, so after a call they are never
        // null even if the provider is null or the asset cannot be read.
        bundleConfigs = new HashMap<>();
        bizConfigs = new HashMap<>();
        if (provider == null)
            return;
        Context context = provider.getApplicationContext();
        StringBuilder buffer = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(com.meituan.android.paladin.a.e("presetPlugin.json"))))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // Lines are joined without separators, which JSON parsing tolerates since
                    // newlines are only whitespace.
                    buffer.append(line);
                }
            }
        } catch (IOException e) {
            // On a read failure the buffer stays empty or partial; parsing it then throws
            // JSONException below, leaving both maps empty.
            e.printStackTrace();
        }

        try {
            JSONObject obj = new JSONObject(buffer.toString());
            // Expected shape: {"bundle":{"name":{"plugins":[...]}},"biz":{...}}; a missing section
            // yields no entries for that map.
            JSONObject pluginsConfigs1 = obj.optJSONObject("bundle");
            JSONObject pluginsConfigs2 = obj.optJSONObject("biz");

            Set<String> bundleNameSet = parseConfigKeys(pluginsConfigs1);
            Set<String> bizNameSet = parseConfigKeys(pluginsConfigs2);

            fillPluginsConfig(bundleNameSet, pluginsConfigs1, bundleConfigs);
            fillPluginsConfig(bizNameSet, pluginsConfigs2, bizConfigs);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static Map<String, PluginsConfig> getBundleConfigs() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 1940415)) {
            return (Map<String, PluginsConfig>) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 1940415);
        }
        // The check and load happen under the class lock so concurrent first calls load once;
        // before init nothing is loaded and the current field, null if never loaded, is returned.
        synchronized (ContainerPluginEnvironment.class) {
            if (!presetLoaded && appInfoProvider != null) {
                loadPresetConfigs(appInfoProvider);
                presetLoaded = true;
            }
        }

        return bundleConfigs;
    }

    public static Map<String, PluginsConfig> getBizConfigs() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 10949315)) {
            return (Map<String, PluginsConfig>) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 10949315);
        }
        // Uses the same lock and presetLoaded flag as getBundleConfigs, so a load triggered there
        // also fills bizConfigs.
        synchronized (ContainerPluginEnvironment.class) {
            if (!presetLoaded && appInfoProvider != null) {
                loadPresetConfigs(appInfoProvider);
                presetLoaded = true;
            }
        }

        return bizConfigs;
    }

    public static boolean isContainerPluginOpen() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11091912)) {
            return (Boolean) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11091912);
        }
        // Without a provider there is no context to read storage from, so the switch reads as off
        // and nothing is cached.
        if (appInfoProvider == null) {
            return false;
        }

        synchronized (ContainerPluginEnvironment.class) {
            // Storage is read only on the first call after init; isOpenLoaded is set even when
            // storage is null, leaving isOpen false from then on.
            if (!isOpenLoaded) {
                CIPStorageCenter storage = createStorageCenter(appInfoProvider.getApplicationContext());
                if (storage != null) {
                    // Reads the key written by the Horn callback in init, defaulting to false when
                    // it was never written.
                    isOpen = storage.getBoolean("doraemon_plugin_framework_is_open", false);
                }
                isOpenLoaded = true;
            }
        }

        return isOpen;
    }

    /**
     * Returns false before init, which is why a null provider on first init does not throw.
     */
    public static boolean isDebug() {//非线上环境
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11030317)) {
            return (Boolean) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11030317);
        }
        return appInfoProvider != null ? appInfoProvider.isDebug() : false;
    }

    private static CIPStorageCenter createStorageCenter(Context context) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 13753543)) {
            return (CIPStorageCenter) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 13753543);
        }
        // Reader and writer both come through here, so the Horn callback and isContainerPluginOpen
        // share this store name and type.
        String spName = "doraemonpluginframework";
        int storageType = 2;
        return CIPStorageCenter.instance(context, spName, storageType);
    }

    /**
     * Delegates directly to createStorageCenter; the redirect check happens inside that call.
     */
    public static CIPStorageCenter getStorageCenter(Context context) {
        return createStorageCenter(context);
    }


    /**
     * Used by init as the guard against a second initialisation.
     */
    public static boolean hasAppInfoProvider() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15410801)) {
            return (Boolean) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15410801);
        }
        return appInfoProvider != null;
    }
}
