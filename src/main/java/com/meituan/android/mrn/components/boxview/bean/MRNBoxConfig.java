/*
 * Parses, validates and caches the per-bundle box rendering configuration described in a bundle's
 * meta.json. getOrBuildConfig is the entry point: in debug it always rebuilds from the debug
 * server's files, otherwise it returns a cached config whose version matches the bundle, or
 * rebuilds through buildConfig. buildConfig selects one named entry, or every whitelisted entry,
 * from the mrnBoxConfigs object and hands each to buildConfigOnce. buildConfigOnce checks the
 * required fields for the data mode, loads either a JS bundle or a JSON DSL template, fills the
 * optional flags and stores the result in MRNBoxConfigCache under "bundle#config". Failures are
 * reported through the optional errorHandler with an ERR_ code and yield null.
 */
package com.meituan.android.mrn.components.boxview.bean;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.components.boxview.util.MDomNodeUtil;
import com.meituan.android.mrn.components.boxview.util.MRNBoxConfigCache;
import com.meituan.android.mrn.config.horn.MRNBoxHornConfig;
import com.meituan.android.mrn.config.horn.MRNLightEngineConfig;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.debug.interfaces.MRNDebugManagerFactory;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.mrn.module.utils.MRNInfoUtil;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action2;

public class MRNBoxConfig {
    /**
     * Values seen in an entry's dataMode. buildConfigOnce gives only cache (which needs cacheKey)
     * and prefetch (which needs dataUrl) extra checks; any other non-empty mode is accepted as is.
     */
    public static final String DATA_MODE_DEFAULT = "default";
    public static final String DATA_MODE_CACHE = "cache";
    public static final String DATA_MODE_PREFETCH = "prefetch";
    public static final String DATA_MODE_CACHE_PRIORITY = "cache_priority";
    public static final String DATA_MODE_PREFETCH_MERGE_CACHE = "prefetch_merge_cache";
    public static final String DATA_MODE_CACHE_MERGE_PREFETCH = "cache_merge_prefetch";
    /**
     * Codes passed as the first errorHandler argument. In this class ERR_CONFIG_INVALID marks a
     * missing or unparsable meta.json, and _1 through _6 each mark one failed check in buildConfig
     * or buildConfigOnce.
     */
    public static final int ERR_BUNDLE_INFO_LACK = 100;
    public static final int ERR_NO_BUNDLE = 101;
    public static final int ERR_CONFIG_INVALID = 200;
    public static final int ERR_CONFIG_INVALID_1 = 201;
    public static final int ERR_CONFIG_INVALID_2 = 202;
    public static final int ERR_CONFIG_INVALID_3 = 203;
    public static final int ERR_CONFIG_INVALID_4 = 204;
    public static final int ERR_CONFIG_INVALID_5 = 205;
    public static final int ERR_CONFIG_INVALID_6 = 206;
    public static final int ERR_CONFIG_INVALID_7 = 207;
    public static final int ERR_DATA_INVALID = 300;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These defaults match the fallbacks buildConfigOnce uses when the entry omits the key, so a
     * built config and a bare constructed one agree on absent flags.
     */
    public boolean prefetchCachePriority = false;
    public boolean emptyCacheUseDefault = false;
    public boolean showDefaultLoading = true;
    public boolean enableJSBundleCache = false;
    /**
     * Read from the entry only when Environments.getDebug() is true; otherwise it stays fully
     * opaque at 1.0.
     */
    public double snapshotAlpha = 1.0f;
    /**
     * Filled from disabledScenes.deviceLevels and disabledScenes.engineReuseTypes; each stays null
     * when its array is absent, and entries that cannot be read as ints, or equal -1, are dropped.
     */
    public List<Integer> disabledDeviceLevels;
    public List<Integer> disabledEngineTypes;
    //版本
    public String version;
    //bundle名#配置名
    public String completeName;
    //dsl模板map
    public WritableMap dslTemplateMap;
    //对应meta.json里的字段
    public String originDataUrl;
    //对应meta.json里的字段
    public String originCacheKey;
    //对应meta.json里的字段
    public String originExtraKey;
    /**
     * Taken from the JSON template's expr field ("" if absent); null on the JS-template path.
     */
    public String dataExpression;
    //对应meta.json里的字段
    public String dataMode;
    /**
     * Taken from the entry's dataWaitTimeout, falling back to the horn config's data wait time.
     */
    public int dataWaitTimeout;

    /**
     * Non-empty only when the JS-template path was taken; isJSBundleOpt depends on this.
     */
    public String jsBundleContent;
    public boolean jsBundleInjected = false;
    /**
     * Both are read from the entry with "" as the fallback.
     */
    public String domCacheMinVersion = "";
    public String domCacheKey;

    static {
        Paladin.register(-4013699798558154132L);
    }

    public MRNBoxConfig(String mrnBundleName, String mrnBoxConfigName, String version, String jsBundleContent, String dataExpression, WritableMap dslTemplateMap,
                        String dataMode) {
        // A redirected constructor dispatches and returns before any assignment, so every field
        // keeps its declared default.
        if (PatchProxy.isSupport(new Object[]{mrnBundleName, mrnBoxConfigName, version, jsBundleContent, dataExpression, dslTemplateMap, dataMode},
                this, changeQuickRedirect, 10930380)) {
            PatchProxy.accessDispatch(new Object[]{mrnBundleName, mrnBoxConfigName, version, jsBundleContent, dataExpression,
                    dslTemplateMap, dataMode}, this, changeQuickRedirect, 10930380);
            return;
        }
        this.version = version;
        this.jsBundleContent = jsBundleContent;
        this.dataExpression = dataExpression;
        this.dslTemplateMap = dslTemplateMap;
        this.dataMode = dataMode;
        // Joins the names with '#': bundle "foo" and config "card" give "foo#card", the same key
        // format used for MRNBoxConfigCache lookups.
        completeName = mrnBundleName + "#" + mrnBoxConfigName;
    }

    private static MRNBoxConfig buildConfig(@NonNull MRNBundle mrnBundle, String mrnBoxConfigName, boolean isLocal, Action2<Integer, String> errorHandler) {
        if (PatchProxy.isSupport(new Object[]{mrnBundle, mrnBoxConfigName, new Byte(isLocal ? (byte) 1 : (byte) 0), errorHandler},
                null, changeQuickRedirect, 4224505)) {
            return (MRNBoxConfig) PatchProxy.accessDispatch(new Object[]{mrnBundle, mrnBoxConfigName, new Byte(isLocal ? (byte) 1 : (byte) 0), errorHandler},
                    null, changeQuickRedirect, 4224505);
        }
        // A null result and an unparsable meta file both end with metaJson == null and report
        // ERR_CONFIG_INVALID; the parse exception is logged, not rethrown.
        String metaContent = getFileContent(isLocal, mrnBundle, "meta.json");
        JSONObject metaJson;
        try {
            metaJson = ConversionUtil.parseJsonString(metaContent);
        } catch (Exception e) {
            FLog.e("MRNSnapshotView", "MRNBoxConfig@buildConfig", e);
            metaJson = null;
        }
        if (metaJson == null) {
            if (errorHandler != null) {
                errorHandler.call(ERR_CONFIG_INVALID, mrnBundle.name + " has no metaJson");
            }
            return null;
        }
        JSONObject mrnBoxConfigMap = metaJson.optJSONObject("mrnBoxConfigs");
        // With a name, only that entry is built. If mrnBoxConfigs or the entry itself is missing,
        // ERR_CONFIG_INVALID_1 is reported.
        if (!TextUtils.isEmpty(mrnBoxConfigName)) {
            if (mrnBoxConfigMap != null) {
                JSONObject eachMrnBoxConfig = mrnBoxConfigMap.optJSONObject(mrnBoxConfigName);
                if (eachMrnBoxConfig != null) {
                    return buildConfigOnce(eachMrnBoxConfig, mrnBundle, mrnBoxConfigName, isLocal, errorHandler);
                }
            }
            if (errorHandler != null) {
                errorHandler.call(ERR_CONFIG_INVALID_1, mrnBoxConfigName + " has no mrnBoxConfig");
            }
            return null;
        } else {
            // Without a name, a missing mrnBoxConfigs returns null silently, with no errorHandler
            // call.
            if (mrnBoxConfigMap == null) {
                return null;
            }
            Iterator<String> iterator = mrnBoxConfigMap.keys();
            MRNBoxConfig mrnBoxConfig = null;
            // Each key is checked against the light-engine whitelist as "bundle#key". Eligible
            // entries are each built and cached in turn, and the value returned comes from the
            // last one processed, so it is null if none qualified or if that last build failed.
            while (iterator.hasNext()) {
                String key = iterator.next();
                String bundleName = mrnBundle.name;
                if (!MRNLightEngineConfig.getInstance().enableUseMRNBox(String.format("%s#%s", bundleName, key))) {
                    FLog.i("MRNSnapshotView", String.format("%s %s#%s", "[buildConfig] 不在白名单中,不解析", bundleName, key));
                    continue;
                }
                JSONObject eachMrnBoxConfig = mrnBoxConfigMap.optJSONObject(key);
                if (eachMrnBoxConfig != null) {
                    mrnBoxConfig = buildConfigOnce(eachMrnBoxConfig, mrnBundle, key, isLocal, errorHandler);
                }
            }
            return mrnBoxConfig;
        }
    }

    private static MRNBoxConfig buildConfigOnce(@NonNull JSONObject eachMrnBoxConfig, @NonNull MRNBundle mrnBundle,
                                                String mrnBoxConfigName, boolean isLocal, Action2<Integer, String> errorHandler) {
        if (PatchProxy.isSupport(new Object[]{eachMrnBoxConfig, mrnBundle, mrnBoxConfigName, new Byte(isLocal ? (byte) 1 : (byte) 0), errorHandler},
                null, changeQuickRedirect, 5325148)) {
            return (MRNBoxConfig) PatchProxy.accessDispatch(new Object[]{eachMrnBoxConfig, mrnBundle, mrnBoxConfigName, new Byte(isLocal ? (byte) 1 : (byte) 0), errorHandler},
                    null, changeQuickRedirect, 5325148);
        }
        // optString returns "" for absent keys, so the emptiness checks below treat missing and
        // blank values alike.
        String dslFile = eachMrnBoxConfig.optString("dslFile");
        String jsBundleFile = eachMrnBoxConfig.optString("jsBundle");
        String dataMode = eachMrnBoxConfig.optString("dataMode");
        String cacheKey = eachMrnBoxConfig.optString("cacheKey");
        String dataUrl = eachMrnBoxConfig.optString("dataUrl");
        // An entry needs a dataMode plus at least one of dslFile or jsBundle; for example
        // {"dslFile":"a.json"} with no dataMode fails with ERR_CONFIG_INVALID_2.
        if ((TextUtils.isEmpty(dslFile) && TextUtils.isEmpty(jsBundleFile)) || TextUtils.isEmpty(dataMode)) {
            if (errorHandler != null) {
                errorHandler.call(ERR_CONFIG_INVALID_2, mrnBundle.name + "#" + mrnBoxConfigName + ": config has no dslFile/jsBundle or dataMode");
            }
            return null;
        }
        // Mode-specific requirements follow: cache mode needs cacheKey and prefetch mode needs
        // dataUrl.
        if (TextUtils.equals(dataMode, DATA_MODE_CACHE) && TextUtils.isEmpty(cacheKey)) {
            if (errorHandler != null) {
                errorHandler.call(ERR_CONFIG_INVALID_3, mrnBundle.name + "#" + mrnBoxConfigName + ": config has no cacheKey");
            }
            return null;
        }
        if (TextUtils.equals(dataMode, DATA_MODE_PREFETCH) && TextUtils.isEmpty(dataUrl)) {
            if (errorHandler != null) {
                errorHandler.call(ERR_CONFIG_INVALID_4, mrnBundle.name + "#" + mrnBoxConfigName + ": config has no dataUrl");
            }
            return null;
        }
        String dslContent;
        String dataExpression;
        WritableMap dslContentObject;
        // The JS template takes precedence. It is loaded only if the horn switch allows it for
        // this bundle#config and a jsBundle file is named; an empty result falls back to the JSON
        // DSL template.
        String jsBundleContent = getJSBundleContent(isLocal, mrnBundle, jsBundleFile, mrnBundle.name, mrnBoxConfigName);
        if (TextUtils.isEmpty(jsBundleContent)) {
            FLog.i("MRNSnapshotView", mrnBundle.name + "#" + mrnBoxConfigName + " [buildConfigOnce] 使用.json模板");
            dslContent = getFileContent(isLocal, mrnBundle, dslFile);
            if (TextUtils.isEmpty(dslContent)) {
                if (errorHandler != null) {
                    errorHandler.call(ERR_CONFIG_INVALID_5, mrnBundle.name + "#" + mrnBoxConfigName + ": has no dsl content");
                }
                return null;
            }
            dslContentObject = null;
            // The template file is a JSON object whose dsl object becomes the WritableMap and
            // whose expr string becomes the data expression. Any parse failure leaves
            // dslContentObject null, which is then reported as ERR_CONFIG_INVALID_6.
            try {
                JSONObject obj = new JSONObject(dslContent);
                dslContentObject = MDomNodeUtil.convertJsonToMap(obj.optJSONObject("dsl"));
                dataExpression = obj.optString("expr", "");
            } catch (Throwable throwable) {
                FLog.e("MRNSnapshotView", mrnBundle.name + "#" + mrnBoxConfigName + ": json template init error: " + throwable);
                dataExpression = null;
            }
            if (dslContentObject == null) {
                if (errorHandler != null) {
                    errorHandler.call(ERR_CONFIG_INVALID_6, mrnBundle.name + "#" + mrnBoxConfigName + ": dslContent is invalid");
                }
                return null;
            }
        } else {
            FLog.i("MRNSnapshotView", mrnBundle.name + "#" + mrnBoxConfigName + " [buildConfigOnce] 使用.js模板");
            // On the JS-template path neither a DSL map nor an expression is kept.
            dataExpression = null;
            dslContentObject = null;
        }
        // The config takes the bundle's version, which getOrBuildConfig later compares against the
        // bundle to decide whether a cached copy is stale.
        MRNBoxConfig mrnBoxConfig = new MRNBoxConfig(mrnBundle.name, mrnBoxConfigName, mrnBundle.version, jsBundleContent, dataExpression, dslContentObject, dataMode);
        mrnBoxConfig.originDataUrl = dataUrl;
        mrnBoxConfig.originCacheKey = cacheKey;
        mrnBoxConfig.originExtraKey = eachMrnBoxConfig.optString("extraKey");
        // Each optional field falls back to its default when the key is absent.
        mrnBoxConfig.dataWaitTimeout = eachMrnBoxConfig.optInt("dataWaitTimeout", MRNBoxHornConfig.INSTANCE.getDataWaitTime());
        mrnBoxConfig.showDefaultLoading = eachMrnBoxConfig.optBoolean("showDefaultLoading", true);
        mrnBoxConfig.prefetchCachePriority = eachMrnBoxConfig.optBoolean("prefetchCachePriority", false);
        mrnBoxConfig.emptyCacheUseDefault = eachMrnBoxConfig.optBoolean("emptyCacheUseDefault", false);
        mrnBoxConfig.enableJSBundleCache = eachMrnBoxConfig.optBoolean("enableJSBundleCache", false);
        mrnBoxConfig.domCacheMinVersion = eachMrnBoxConfig.optString("domCacheMinVersion", "");
        mrnBoxConfig.domCacheKey = eachMrnBoxConfig.optString("domCacheKey", "");
        // disabledScenes is optional. Because optInt falls back to -1, an array such as [1, "x",
        // 3] yields the list [1, 3].
        JSONObject disabledScenes = eachMrnBoxConfig.optJSONObject("disabledScenes");
        if (disabledScenes != null) {
            JSONArray deviceLevels = disabledScenes.optJSONArray("deviceLevels");
            if (deviceLevels != null) {
                mrnBoxConfig.disabledDeviceLevels = new ArrayList<>();
                for (int i = 0; i < deviceLevels.length(); i++) {
                    int deviceLevel = deviceLevels.optInt(i, -1);
                    if (deviceLevel != -1) {
                        mrnBoxConfig.disabledDeviceLevels.add(deviceLevel);
                    }
                }
            }
            JSONArray engineSceneCodes = disabledScenes.optJSONArray("engineReuseTypes");
            if (engineSceneCodes != null) {
                mrnBoxConfig.disabledEngineTypes = new ArrayList<>();
                for (int i = 0; i < engineSceneCodes.length(); i++) {
                    int engineSceneCode = engineSceneCodes.optInt(i, -1);
                    if (engineSceneCode != -1) {
                        mrnBoxConfig.disabledEngineTypes.add(engineSceneCode);
                    }
                }
            }
        }
        if (Environments.getDebug()) {
            mrnBoxConfig.snapshotAlpha = eachMrnBoxConfig.optDouble("snapshotAlpha", 1.0f);
        }
        // Only builds that pass every check reach the cache, keyed by completeName; the bundle's
        // fonts are registered on each successful build as well.
        MRNBoxConfigCache.getInstance().put(mrnBoxConfig.getCompleteName(), mrnBoxConfig);
        mrnBundle.registerFonts();
        return mrnBoxConfig;
    }

    private static String getFileContent(boolean isLocal, MRNBundle mrnBundle, String filename) {
        String fileContent;
        if (PatchProxy.isSupport(new Object[]{new Byte(isLocal ? (byte) 1 : (byte) 0), mrnBundle, filename}, null, changeQuickRedirect, 14758473)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Byte(isLocal ? (byte) 1 : (byte) 0), mrnBundle, filename}, null, changeQuickRedirect, 14758473);
        }
        // In local (debug) mode files come from the debug server properties, with meta.json mapped
        // to mrn.config.js. Otherwise meta.json is served from the bundle's preloaded metaInfo
        // when that is non-empty, and any other file is read from the bundle.
        if (isLocal) {
            if (TextUtils.equals(filename, "meta.json")) {
                filename = "mrn.config.js";
            }
            fileContent = MRNDebugManagerFactory.create().getDebugServerProperties(filename);
        } else {
            if (TextUtils.equals(filename, "meta.json") && mrnBundle != null && !TextUtils.isEmpty(mrnBundle.metaInfo)) {
                fileContent = mrnBundle.metaInfo;
            } else {
                fileContent = MRNInfoUtil.readFileFromBundle(mrnBundle, filename);
            }
        }
        return fileContent;
    }

    public static MRNBoxConfig getOrBuildConfig(boolean isDebug, String mrnBoxConfigName,
                                                MRNBundle mrnBundle, Action2<Integer, String> errorHandler) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0), mrnBoxConfigName, mrnBundle, errorHandler}, null, changeQuickRedirect, 14759956)) {
            return (MRNBoxConfig) PatchProxy.accessDispatch(new Object[]{new Byte(isDebug ? (byte) 1 : (byte) 0), mrnBoxConfigName,
                    mrnBundle, errorHandler}, null, changeQuickRedirect, 14759956);
        }
        MRNBoxConfig mrnBoxConfig;
        // Debug always rebuilds from the debug server and skips the cache lookup entirely.
        if (isDebug) {
            FLog.i("MRNSnapshotView", "[getOrBuildConfig] LocalServer解析配置");
            mrnBoxConfig = buildConfig(mrnBundle, mrnBoxConfigName, true, errorHandler);
        } else {
            // The cache is consulted only for a named config, and a hit is returned only if its
            // version equals the bundle's. For example, a cached "1.0.2" against bundle "1.0.3"
            // drops the entry and rebuilds.
            if (!TextUtils.isEmpty(mrnBoxConfigName) &&
                    (mrnBoxConfig = MRNBoxConfigCache.getInstance().get(String.format("%s#%s", mrnBundle.name, mrnBoxConfigName))) != null) {
                FLog.i("MRNSnapshotView", "[getOrBuildConfig] 有缓存的配置, 缓存版本:" + mrnBoxConfig.getVersion() + ", bundle版本:" + mrnBundle.version);
                if (TextUtils.equals(mrnBoxConfig.getVersion(), mrnBundle.version)) {
                    return mrnBoxConfig;
                }
                MRNBoxConfigCache.getInstance().remove(String.format("%s#%s", mrnBundle.name, mrnBoxConfigName));
                mrnBoxConfig = buildConfig(mrnBundle, mrnBoxConfigName, false, errorHandler);
            } else {
                FLog.i("MRNSnapshotView", String.format("%s %s#%s", "[getOrBuildConfig] 重新解析静态渲染配置", mrnBundle.name, mrnBoxConfigName));
                // An empty name always rebuilds, which scans every whitelisted entry in meta.json.
                mrnBoxConfig = buildConfig(mrnBundle, mrnBoxConfigName, false, errorHandler);
            }
        }
        return mrnBoxConfig;
    }

    public String getJSBundleContent() {
        return jsBundleContent;

    }

    public boolean isDisableMRNBox(Context context, Uri uri, String instanceName) {
        if (PatchProxy.isSupport(new Object[]{context, uri, instanceName}, this, changeQuickRedirect, 2518895)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, uri, instanceName}, this, changeQuickRedirect, 2518895);
        }
        // The whole check is gated by a horn switch. When it is off, or when context or uri is
        // null, nothing is disabled.
        if (!MRNBoxHornConfig.INSTANCE.enableDisableMRNBoxInDiffScene()) {
            return false;
        }
        if (context == null || uri == null) {
            return false;
        }
        // A mrn_box_disabled query parameter read as true disables regardless of the config lists.
        if (uri.getBooleanQueryParameter("mrn_box_disabled", false)) {
            FLog.d("MRNSnapshotView", "[isDisableMRNBox] 跳转链接中存在屏蔽参数");
            return true;
        }
        // A non-empty device-level list decides the result on its own; the engine-type list is
        // consulted only when the device list is null or empty. An unknown (null) device level
        // counts as not disabled.
        if (disabledDeviceLevels != null && !disabledDeviceLevels.isEmpty()) {
            DeviceUtil.LEVEL deviceLevel = DeviceUtil.getDeviceLevel(context);
            return deviceLevel != null && (disabledDeviceLevels.contains(deviceLevel.getValue()));
        }
        if (disabledEngineTypes != null && !disabledEngineTypes.isEmpty()) {
            // An absent pooled instance yields -1, which never matches an engine type from
            // meta.json because the parser drops -1 values.
            int engineType = getMRNEngineType(instanceName);
            return disabledEngineTypes.contains(engineType);
        }
        return false;
    }


    private int getMRNEngineType(String mrnInstanceName) {
        if (PatchProxy.isSupport(new Object[]{mrnInstanceName}, this, changeQuickRedirect, 9236)) {
            return (int) PatchProxy.accessDispatch(new Object[]{mrnInstanceName}, this, changeQuickRedirect, 9236);
        }
        // The result is compared against disabledEngineTypes: -1 when no pooled instance has this
        // name, 2 once the instance has a positive lastestUsedTime, otherwise the instance's
        // fetch_bridge_type.
        MRNInstance instance = MRNManager.getMRNInstanceFromPoolByName(mrnInstanceName);
        if (instance == null) {
            return -1;
        }
        if (instance.lastestUsedTime > 0) {
            return 2; // 复用过的
        } else {
            return instance.fetch_bridge_type;
        }
    }

    private static String getJSBundleContent(boolean isLocal, MRNBundle mrnBundle, String jsBundleFile, String bundleName, String mrnBoxConfigName) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLocal ? (byte) 1 : (byte) 0), mrnBundle, jsBundleFile, bundleName, mrnBoxConfigName}, null, changeQuickRedirect, 7955026)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Byte(isLocal ? (byte) 1 : (byte) 0), mrnBundle, jsBundleFile, bundleName, mrnBoxConfigName}, null, changeQuickRedirect, 7955026);
        }
        // Returns "" rather than null whenever the switch is off, no file is named, or the read
        // yields nothing, so callers can test the result with TextUtils.isEmpty.
        String jsBundleContent = "";
        if (MRNBoxHornConfig.INSTANCE.enableJsBundle(String.format("%s#%s", bundleName, mrnBoxConfigName))
                && !TextUtils.isEmpty(jsBundleFile)) {
            String jsContent = getFileContent(isLocal, mrnBundle, jsBundleFile);
            if (!TextUtils.isEmpty(jsContent)) {
                jsBundleContent = jsContent;
            }
        }
        return jsBundleContent;
    }

    public String getCompleteName() {
        return completeName;
    }

    public String getDataExpression() {
        return dataExpression;
    }

    public String getDataMode() {
        return dataMode;
    }

    public WritableMap getDslTemplateMap() {
        return dslTemplateMap;
    }

    public String getVersion() {
        return version;
    }

    public boolean isJSBundleOpt() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3107774)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3107774);
        }
        // Mirrors the template choice in buildConfigOnce: non-empty jsBundleContent means the JS
        // template was used.
        return !TextUtils.isEmpty(jsBundleContent);
    }

    public boolean jsBundleCanReuse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3793356)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3793356);
        }
        // Reuse needs both the per-config enableJSBundleCache flag from meta.json and the global
        // horn switch.
        return enableJSBundleCache && MRNBoxHornConfig.INSTANCE.enableJSBundleReuse();
    }
}
