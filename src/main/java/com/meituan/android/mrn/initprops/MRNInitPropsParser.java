/*
 * Builds a component's initial props from JSON config files in a bundle directory, or from the
 * debug server for a debug bundle. loadConfigAndParser picks the file name from the component
 * name. It loads and caches that file once per parser through loadConfigWithFileName or
 * loadConfig. It then resolves each string prop through DynamicParamUtils using URL values, hook
 * API results and the shared common params. Parsed configs live in initPropsConfigHashMap and load
 * attempts in loadedMap, both keyed by file name, and results go out through IDynamicPropsCallback
 * with success and error codes plus timing step info.
 */
package com.meituan.android.mrn.initprops;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.IAppProvider;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.debug.interfaces.MRNDebugManagerFactory;
import com.meituan.android.mrn.dynamicparam.DynamicParamUtils;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.msi.MRNApiHookResult;
import com.meituan.android.mrn.msi.MRNMsiApiStepInfo;
import com.meituan.android.mrn.msi.MsiApiManager;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.android.paladin.a;
import com.meituan.dio.easy.DioFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MRNInitPropsParser {

    public static final String BUNDLE_INIT_PROPS_SUFFIX = ".json";
    public static final String BUNDLE_INIT_PROPS_PREFIX = "init_properties_";
    public static final String COMMON_BUNDLE_INIT_PROPS = "init_properties.json";
    public Context mContext;
    public MRNBundle mrnBundle;
    public static final String TAG = "[MRNInitPropsParser]";
    /**
     * Parsed configs keyed by file name; a component's file name may map to the very same object
     * as the common file when it falls back to it.
     */
    public ConcurrentHashMap<String, MRNInitPropsConfig> initPropsConfigHashMap;
    public static final Gson GSON = new Gson();
    /**
     * Marks file names whose load was attempted, set to true even when parsing failed, so this
     * parser never reads that file again.
     */
    public ConcurrentHashMap<String, Boolean> loadedMap;
    /**
     * Process-wide app and device values shared by every parser; built lazily in
     * getAndInitCommonParams and volatile for the double-checked lock there.
     */
    public static volatile ConcurrentHashMap<String, Object> COMMON_PARAMS;
    /**
     * Created on first use and then reused, so the activity reference passed first stays with it
     * for later calls.
     */
    public MsiApiManager msiApiManager;

    static {
        a.c(-2251451313326703015L);
    }

    public MRNInitPropsParser(MRNBundle mrnBundle, Context mContext) {
        this.mrnBundle = mrnBundle;
        this.mContext = mContext;
        this.loadedMap = new ConcurrentHashMap<>();
        initPropsConfigHashMap = new ConcurrentHashMap<>();
    }

    /**
     * Lazily creates the manager for this parser's bundle; later calls ignore their weakActivity
     * argument.
     */
    private MsiApiManager getMsiApiManager(WeakReference<Activity> weakActivity) {
        if (msiApiManager == null) {
            msiApiManager = new MsiApiManager(weakActivity, this.mrnBundle);
        }
        return msiApiManager;
    }

    /**
     * Builds the map once under a class lock, checking again inside so concurrent first callers
     * build it only once. The uuid entry is overwritten on every call, so a uuid the provider
     * returns later replaces the first one, and an empty string is used when no provider exists.
     */
    public static Map<String, Object> getAndInitCommonParams() {
        if (COMMON_PARAMS == null) {
            synchronized (MRNInitPropsParser.class) {
                if (COMMON_PARAMS == null) {
                    ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();
                    IAppProvider appProvider = AppProvider.instance();
                    if (appProvider != null) {
                        params.put("uuid", appProvider.getUUID());
                        params.put("appId", appProvider.getAppId());
                        params.put("appName", appProvider.getAppName());
                        params.put("appVersion", appProvider.getVersionName());
                        params.put("buildNumber", appProvider.getBuildNumber());
                    }
                    params.put("mrnVersion", "3.1249.203");
                    params.put("osVersion", Build.VERSION.RELEASE);
                    params.put("deviceManufacturer", Build.BRAND);
                    params.put("deviceModel", Build.MODEL);
                    COMMON_PARAMS = params;
                }
            }
        }
        COMMON_PARAMS.put("uuid", AppProvider.instance() != null ? AppProvider.instance().getUUID() : "");
        return COMMON_PARAMS;
    }

    /**
     * Returns false only when Gson throws. An empty source or name returns true without storing
     * anything, and so does a parse that yields null. A successful parse replaces any earlier
     * config under the same name.
     */
    public boolean loadConfig(String source, String fileName) {
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(fileName)) {
            try {
                MRNInitPropsConfig initPropsConfig = GSON.fromJson(source, new TypeToken<MRNInitPropsConfig>() {
                }.getType());
                if (initPropsConfig != null) {
                    initPropsConfigHashMap.put(fileName, initPropsConfig);
                }
                return true;
            } catch (Throwable e) {
                FLog.e(TAG, "loadConfig error", e);
                return false;
            }
        }
        return true;
    }

    /**
     * Synchronized so concurrent calls on one parser don't load the same file twice. When the
     * callback is non-null it is called exactly once: (0,0) with the props, (1,2) when loading
     * failed and no props came out, or (1,3) with nulls on any thrown error.
     */
    public synchronized void loadConfigAndParser(WeakReference<Activity> weakActivity, String componentName, Uri uri, IDynamicPropsCallback iDynamicPropsCallback) {
        try {
            boolean load = true;
            MRNMsiApiStepInfo mrnMsiApiStepInfo = new MRNMsiApiStepInfo("MRNInitPropsLoad", "mrn");
            mrnMsiApiStepInfo.startTime = System.currentTimeMillis();
            // Example: component name detail gives init_properties_detail.json, while an empty
            // name uses the common file directly.
            String fileName = COMMON_BUNDLE_INIT_PROPS;
            if (!TextUtils.isEmpty(componentName)) {
                fileName = String.format("%s%s%s", BUNDLE_INIT_PROPS_PREFIX, componentName, BUNDLE_INIT_PROPS_SUFFIX);
            }
            // Loading happens once per file name, and the mark is set after failed loads too, so
            // later calls reuse whatever is cached and keep load true.
            if (loadedMap.get(fileName) == null || !loadedMap.get(fileName)) {
                if (mrnBundle.bundleType == -1 && Environments.getDebug()) {
                    // 开发模式，特殊处理
                    load = loadConfig(MRNDebugManagerFactory.create().getDebugServerProperties(fileName), fileName);
                } else {
                    load = loadConfigWithFileName(componentName, fileName);
                }
                loadedMap.put(fileName, true);
            }
            // Cost covers only config loading, not the hook calls or value resolution below.
            mrnMsiApiStepInfo.cost = System.currentTimeMillis() - mrnMsiApiStepInfo.startTime;
            MRNInitPropsConfig initPropsConfig = initPropsConfigHashMap.get(fileName);
            Map<String, Object> dynamicProps = new HashMap<>();
            Map<String, MRNApiHookResult> hm = null;
            if (initPropsConfig != null && initPropsConfig.initProps != null && initPropsConfig.initProps.size() > 0) {
                // Hook APIs run only when the config lists some; otherwise hm becomes an empty
                // map, so value resolution always receives a map.
                if (initPropsConfig.hook != null && initPropsConfig.hook.size() > 0) {
                    hm = getMsiApiManager(weakActivity).getApiResponse(initPropsConfig.hook, uri);
                }
                if (hm == null) {
                    hm = new HashMap<>();
                }
                JsonObject jsonObject = initPropsConfig.initProps;
                Set<String> keys = jsonObject.keySet();
                for (String key : keys) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    JsonElement jsonElement = jsonObject.get(key);
                    boolean dynamicParamFill = false;
                    // Only string values are resolved; a null result drops the key instead of
                    // keeping the raw string.
                    if (jsonElement.isJsonPrimitive() && ((JsonPrimitive) jsonElement).isString()) {
                        dynamicParamFill = true;
                        String value = ((JsonPrimitive) jsonElement).getAsString();
                        Object dealValue = DynamicParamUtils.getDynamicValueFromUrlAndMsi(value, hm, initPropsConfig.hook, uri, getMsiApiManager(weakActivity), getAndInitCommonParams());
                        if (dealValue != null) {
                            dynamicProps.put(key, dealValue);
                        }
                    }
                    if (!dynamicParamFill) {
                        // 非字符串的值原样保存
                        dynamicProps.put(key, jsonElement);
                    }
                }
            }
            if (iDynamicPropsCallback != null) {
                List<MRNMsiApiStepInfo> msiApiStepInfoList = new ArrayList<>();
                msiApiStepInfoList.add(mrnMsiApiStepInfo);
                // Step info from each hook result follows the load step in the list; results
                // without step info are skipped.
                if (hm != null && hm.size() > 0) {
                    for (Map.Entry<String, MRNApiHookResult> mrnApiHookResultEntry : hm.entrySet()) {
                        if (mrnApiHookResultEntry.getValue() != null && mrnApiHookResultEntry.getValue().getMsiApiStepInfo() != null) {
                            msiApiStepInfoList.add(mrnApiHookResultEntry.getValue().getMsiApiStepInfo());
                        }
                    }
                }
                // A load failure is reported only when no props were produced; if any props exist
                // they are delivered as a success.
                if (!load && dynamicProps.isEmpty()) {
                    iDynamicPropsCallback.onResult(1, 2, dynamicProps, msiApiStepInfoList);
                } else {
                    iDynamicPropsCallback.onResult(0, 0, dynamicProps, msiApiStepInfoList);
                }
            }
        } catch (Throwable e) {
            // 状态回调
            if (iDynamicPropsCallback != null) {
                iDynamicPropsCallback.onResult(1, 3, null, null);
            }
            FLog.e(TAG, "loadConfigAndParser error", e);
        }

    }

    /**
     * 从bundle目录加载组件的配置文件，不存在时回退到公共配置
     */
    public boolean loadConfigWithFileName(String componentName, String fileName) {
        // Stays true unless the common file has to be parsed here and that parse fails.
        boolean commonLoad = true;
        DioFile initFile = new DioFile(mrnBundle.getBundlePath(), fileName);
        // A missing component file falls back to the common file. The common file is read here
        // only if loadedMap holds no true mark for it, and only loadConfigAndParser sets that
        // mark.
        if (!initFile.exists()) {
            if (TextUtils.equals(fileName, COMMON_BUNDLE_INIT_PROPS)) {
                // 如果命中公共配置，就直接不进行操作
                return true;
            }
            if (loadedMap.get(COMMON_BUNDLE_INIT_PROPS) == null || !loadedMap.get(COMMON_BUNDLE_INIT_PROPS)) {
                DioFile commonInitFile = new DioFile(mrnBundle.getBundlePath(), COMMON_BUNDLE_INIT_PROPS);
                if (!commonInitFile.exists()) {
                    return true;
                }
                commonLoad = loadConfig(FileUtil.readAllText(commonInitFile), COMMON_BUNDLE_INIT_PROPS);
            }
            // Example: common components [list] with component detail leaves detail without a
            // config, so no props are produced and the callback still reports success with an
            // empty map.
            MRNInitPropsConfig commonConfig = initPropsConfigHashMap.get(COMMON_BUNDLE_INIT_PROPS);
            if (commonConfig != null) {
                // 如果配置中有components，那么需要判断是否需要指向产品的范围中，如果没有就默认需要
                List<String> components = commonConfig.components;
                if (components == null || components.contains(componentName)) {
                    initPropsConfigHashMap.put(fileName, commonConfig);
                }
            }
            // True when the common file is absent or already loaded, otherwise the result of
            // parsing it.
            return commonLoad;
        }
        String value = FileUtil.readAllText(initFile);
        return loadConfig(value, fileName);
    }

}
