/*
 * Registers MRNBox feature switches, bundle lists and tuning numbers with MRNFeatureConfigManager
 * under one remote config key, and exposes typed getters that read them back. The constructor runs
 * once, through the static INSTANCE, and registers every key with a type, a default value and
 * app-specific options. Each getter casts the Object returned by getValue to the type its key was
 * registered with, so a key's registered type and its getter's cast must stay in step. Per-bundle
 * switches share one whitelist check in which the entry "__ALL__" matches any non-empty bundle
 * name.
 */
package com.meituan.android.mrn.config.horn;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class MRNBoxHornConfig {
    /**
     * Every key below is registered under this remote config key, through both registerKey
     * overloads.
     */
    public static final String HORN_KEY = "mrn_mrnbox_config_android";
    /**
     * The string value, not the constant's name, is what registerKey and getValue use, so editing
     * a value changes which setting is read.
     */
    public static final String KEY_ENABLE_MRN_BOX_LOADING = "enableMRNBoxLoading";
    public static final String KEY_ENABLE_MRN_BOX_LOADING_ASYNC = "loadMRNBoxLoadingAsync";
    public static final String KEY_USE_MANUAL_STOP_LOADING_LIST = "snapshotManualStopLoadingList";
    public static final String KEY_ENABLE_USE_MRN_BOX_BUNDLE_LIST = "enableUseMRNBoxBundleList";
    public static final String KEY_USE_IN_NON_STANDARD_CONTAINER = "enableUseInNonStandardContainerList";
    public static final String KEY_SUPPORT_TRY_RELOAD_LIST = "supportTryReloadMRNBoxList";
    public static final String KEY_ENABLE_RUN_IN_MAIN_THREAD = "enableRunInMainThread";
    public static final String KEY_ENABLE_REUSE_ENGINE = "enableReuseEngine";
    public static final String KEY_ENABLE_REUSE_UI_MODULE = "enableReuseUIModule";
    public static final String KEY_DESTROY_DELAY_TIME = "destroyDelayTime";
    public static final String KEY_DATA_WAIT_TIME = "snapshotDataWaitTime";
    public static final String KEY_ENABLE_JS_BUNDLE_LIST = "enableJsBundleList";
    public static final String KEY_EXECUTE_GRADIENT_ANIMATE_LIST = "executeGradientAnimateList";
    public static final String KEY_ANIMATE_DURATION_TIME = "animateDurationTime";
    public static final String KEY_DESTROY_DELAY_TIME_MORE = "destroyDelayTimeMore";
    public static final String KEY_ENABLE_PERCENT_HEIGHT = "enableMRNBoxPercentHeight";
    public static final String KEY_ENABLE_REPORT_STEP_TIME = "enableReportStepTimes";
    public static final String KEY_ENABLE_PROMOTE_THREAD_PRI = "enablePromoteThreadPri";
    public static final String KEY_ENABLE_BIND_BIG_CORE = "enableBindBigCore";
    public static final String KEY_ENABLE_JS_BUNDLE_REUSE = "enableJSBundleReuse";
    public static final String KEY_JS_BUNDLE_REUSE_COUNT = "jsBundleReuseCount";
    public static final String KEY_ENABLE_YOGA_IN_THREAD = "enableYogaInChildThread";
    public static final String KEY_ADVANCE_CONFIG_AND_FONTS = "enableAdvanceConfigAndFonts";
    public static final String KEY_ENABLE_ADVANCE_ENGINE_CREATE = "enableAdvanceEngineCreate";
    public static final String KEY_ENABLE_CAL_DOM_TREE = "enableAdvanceCalDomTreeWithOptions";
    public static final String KEY_ENABLE_ADJUST_FIRST_FRAME_TIME = "enableAdjustFirstFrameTime";
    public static final String KEY_ENABLE_DISABLE_MRNBOX_IN_DIFF_SCENE = "enableDisableMRNBoxInDiffScene";
    public static final String KEY_NUM_OF_MRNBOX_DOM_CACHE_MAX_FILES = "numOfMRNBoxDomCacheMaxFiles";
    public static final String KEY_ENABLE_FIX_NAVIGATION_BAR = "enableFixNavigationBar";

    /**
     * Built when the class initializes, so all registration happens on first use of the class; the
     * getters read from MRNFeatureConfigManager.INSTANCE, not from fields of this object.
     */
    public static MRNBoxHornConfig INSTANCE = new MRNBoxHornConfig();

    public MRNBoxHornConfig() {
        // Built once and passed to every registration, so all keys in this class share the same
        // key suffix.
        ConfigOptions options = getOptions();

        // The three-argument overload registers a boolean switch that defaults to false.
        registerKey(KEY_ENABLE_MRN_BOX_LOADING, "MRNBox作为LoadingView", options);
        registerKey(KEY_ENABLE_MRN_BOX_LOADING_ASYNC, "MRNBox是否异步加载文件", options);
        // List keys default to an empty list, so enableWhiteListInner returns false for every
        // bundle until the config supplies names or "__ALL__".
        registerKey(KEY_ENABLE_USE_MRN_BOX_BUNDLE_LIST, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "允许使用MRNBox的bundle白名单", options);
        registerKey(KEY_USE_IN_NON_STANDARD_CONTAINER, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "允许临时在非标容器中使用MRNBox的bundle列表", options);
        registerKey(KEY_USE_MANUAL_STOP_LOADING_LIST, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "静态渲染页面配置manualStopLoading", options);
        //指定哪些bundle支持重试
        registerKey(KEY_SUPPORT_TRY_RELOAD_LIST, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "支持重试MRNBox的bundle列表", options);
        //支持免线程执行
        registerKey(KEY_ENABLE_RUN_IN_MAIN_THREAD, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "mrnbox运行在主线程", options);
        // Unlike most switches here, engine reuse and UIManagerModule reuse default to on.
        registerKey(KEY_ENABLE_REUSE_ENGINE, boolean.class, true, "静态渲染是否默认使用复用引擎", options);
        registerKey(KEY_ENABLE_REUSE_UI_MODULE, boolean.class, true, "复用引擎情况下是否复用UIManagerModule实例", options);
        // getDelayTimeOutTime adds KEY_DESTROY_DELAY_TIME_MORE to this value, so the defaults give
        // 500 + 16 = 516.
        registerKey(KEY_DESTROY_DELAY_TIME, int.class, 500, "显示真实页面时快照组件销毁延时", options);
        registerKey(KEY_DATA_WAIT_TIME, int.class, 700, "最长等待预请求数据的时间", options);
        registerKey(KEY_ENABLE_JS_BUNDLE_LIST, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "使用JS解析模板", options);
        //执行渐变动画
        registerKey(KEY_EXECUTE_GRADIENT_ANIMATE_LIST, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "使用渐变动画", options);
        // Registered as long with a Long default because getAnimateDurationTime casts to long; a
        // stored Integer would fail that cast with ClassCastException.
        registerKey(KEY_ANIMATE_DURATION_TIME, long.class, 300L, "渐变动画时长", options);
        registerKey(KEY_DESTROY_DELAY_TIME_MORE, int.class, 16, "快照销毁延时+", options);
        registerKey(KEY_ENABLE_PERCENT_HEIGHT, boolean.class, true, "允许根节点使用百分比高度", options);
        registerKey(KEY_ENABLE_REPORT_STEP_TIME, boolean.class, false, "允许上报分阶段耗时数据", options);
        registerKey(KEY_ENABLE_PROMOTE_THREAD_PRI, boolean.class, false, "允许提升子线程执行效率", options);
        registerKey(KEY_ENABLE_BIND_BIG_CORE, boolean.class, false, "允许子线程绑定CPU大核", options);

        registerKey(KEY_ENABLE_JS_BUNDLE_REUSE, boolean.class, false, "允许jsBundle复用", options);
        // Read back by getJSBundleReuseCount as an int; the default of 10 applies until the config
        // supplies another value.
        registerKey(KEY_JS_BUNDLE_REUSE_COUNT, int.class, 10, "jsBundle复用数量", options);
        registerKey(KEY_ENABLE_YOGA_IN_THREAD, boolean.class, false, "允许yoga计算放到子线程", options);
        registerKey(KEY_ADVANCE_CONFIG_AND_FONTS, boolean.class, false, "允许提前做配置解析与字体注册", options);
        registerKey(KEY_ENABLE_ADVANCE_ENGINE_CREATE, boolean.class, false, "允许提前准备静态渲染引擎", options);
        registerKey(KEY_ENABLE_CAL_DOM_TREE, boolean.class, false, "允许提前计算DomTree缓存", options);
        registerKey(KEY_ENABLE_ADJUST_FIRST_FRAME_TIME, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "允许调整容器首帧关闭Loading的时机", options);
        registerKey(KEY_ENABLE_DISABLE_MRNBOX_IN_DIFF_SCENE, boolean.class, false, "分场景屏蔽mrnbox展示", options);
        // An int count with a default of 100, read by getNumOfMRNBoxDomCacheMaxFiles.
        registerKey(KEY_NUM_OF_MRNBOX_DOM_CACHE_MAX_FILES, int.class, 100, "MRNBoxDom缓存最大文件数", options);
        registerKey(KEY_ENABLE_FIX_NAVIGATION_BAR, boolean.class, false, "修复导航栏高度", options);
    }

    /**
     * Shorthand for the many on/off flags: fixes the type to boolean, the default to false and the
     * remote key to HORN_KEY.
     */
    private void registerKey(String key, String desc, ConfigOptions options) {
        MRNFeatureConfigManager.registerKey(key, boolean.class, false, HORN_KEY, desc, options);
    }

    /**
     * Takes a reflective Type so generic types such as List<String> can be described through a
     * TypeToken; defaultValue must be an instance of that type for the getters' casts to hold.
     */
    private void registerKey(String key, @NonNull Type typeOfT, Object defaultValue, String desc, ConfigOptions options) {
        MRNFeatureConfigManager.registerKey(key, typeOfT, defaultValue, HORN_KEY, desc, options);
    }

    private ConfigOptions getOptions() {
        // Starts from the manager's default options and changes only the key suffix.
        ConfigOptions configOptions = ConfigManager.getDefaultOptions();
        String appName = AppProvider.instance().getAppName();
        // The Meituan app uses no suffix and the Dianping app uses its own suffix; any other app
        // name leaves the suffix from the default options unchanged.
        if (HornConstants.KEY_APP_MEITUAN.equals(appName)) {
            configOptions.keySuffix = "";
        } else if (HornConstants.KEY_APP_DIANPING.equals(appName)) {
            configOptions.keySuffix = HornConstants.KEY_SUFFIX_DIANPING;
        }
        return configOptions;
    }

    public boolean isEnableMRNBoxLoading() {
        // Casting to boolean unboxes the stored value, which relies on this key having been
        // registered as boolean.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_MRN_BOX_LOADING);
    }

    public boolean isLoadMRNBoxLoadingAsync() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_MRN_BOX_LOADING_ASYNC);
    }

    public boolean enableManualStopLoading(String bundleName) {
        // A per-bundle switch: true only when the bundle name, or "__ALL__", appears in the
        // configured list.
        return enableWhiteListInner(bundleName, KEY_USE_MANUAL_STOP_LOADING_LIST);
    }

    public boolean enableUseMRNBoxByBundleName(String bundleName) {
        return enableWhiteListInner(bundleName, KEY_ENABLE_USE_MRN_BOX_BUNDLE_LIST);
    }

    public boolean enableUseInNonStandardContainer(String bundleName) {
        return enableWhiteListInner(bundleName, KEY_USE_IN_NON_STANDARD_CONTAINER);
    }

    //是否支持重试
    public boolean supportReload(String bundleName) {
        return enableWhiteListInner(bundleName, KEY_SUPPORT_TRY_RELOAD_LIST);
    }

    public boolean enableRunInMainThread(String bundleName) {
        return enableWhiteListInner(bundleName, KEY_ENABLE_RUN_IN_MAIN_THREAD);
    }

    public boolean enableReuseEngine() {
        // Casting to Boolean and then auto-unboxing on return has the same effect as the (boolean)
        // casts used elsewhere.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_REUSE_ENGINE);
    }

    public boolean enableReuseUIModule() {
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_REUSE_UI_MODULE);
    }

    public int getDelayTimeOutTime() {
        // Returns the destroy delay plus the extra delay from getDestroyDelayTimeMore; with the
        // defaults, 500 + 16 = 516.
        return (int) MRNFeatureConfigManager.INSTANCE.getValue(KEY_DESTROY_DELAY_TIME) + getDestroyDelayTimeMore();
    }

    public int getDataWaitTime() {
        return (int) MRNFeatureConfigManager.INSTANCE.getValue(KEY_DATA_WAIT_TIME);
    }

    public boolean enableJsBundle(String bundleName) {
        // Same whitelist rule as the other per-bundle switches: an empty or null bundle name is
        // always false.
        return enableWhiteListInner(bundleName, KEY_ENABLE_JS_BUNDLE_LIST);
    }

    public boolean enableExecuteGradientAnimate(String bundleName) {
        return enableWhiteListInner(bundleName, KEY_EXECUTE_GRADIENT_ANIMATE_LIST);
    }

    public long getAnimateDurationTime() {
        // Casting to long unboxes a Long; the value must be stored as a Long, not an Integer, or
        // the cast throws.
        return (long) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ANIMATE_DURATION_TIME);
    }

    public int getDestroyDelayTimeMore() {
        return (int) MRNFeatureConfigManager.INSTANCE.getValue(KEY_DESTROY_DELAY_TIME_MORE);
    }

    public boolean enablePercentHeight() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_PERCENT_HEIGHT);
    }

    public boolean enableReportStepTimes() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_REPORT_STEP_TIME);
    }

    public boolean enablePromoteThreadPri() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_PROMOTE_THREAD_PRI);
    }

    public boolean enableBindBigCore() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_BIND_BIG_CORE);
    }

    public boolean enableJSBundleReuse() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_JS_BUNDLE_REUSE);
    }

    public int getJSBundleReuseCount() {
        // Casting to int requires the stored value to be an Integer, which matches the int.class
        // registration.
        return (int) MRNFeatureConfigManager.INSTANCE.getValue(KEY_JS_BUNDLE_REUSE_COUNT);
    }

    public boolean enableYogaInChildThread() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_YOGA_IN_THREAD);
    }

    public boolean enableAdvanceConfigAndFonts() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ADVANCE_CONFIG_AND_FONTS);
    }

    public boolean enableAdvanceEngineCreate() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_ADVANCE_ENGINE_CREATE);
    }

    public boolean enableAdvanceCalDomTree() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_CAL_DOM_TREE);
    }

    public boolean enableAdjustFirstFrameTime(String bundleName) {
        // The one per-bundle switch among the later keys; the rest are global.
        return enableWhiteListInner(bundleName, KEY_ENABLE_ADJUST_FIRST_FRAME_TIME);
    }

    public boolean enableDisableMRNBoxInDiffScene() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_DISABLE_MRNBOX_IN_DIFF_SCENE);
    }

    public int getNumOfMRNBoxDomCacheMaxFiles() {
        // Casting to int requires an Integer, which matches the int.class registration with a
        // default of 100.
        return (int) MRNFeatureConfigManager.INSTANCE.getValue(KEY_NUM_OF_MRNBOX_DOM_CACHE_MAX_FILES);
    }

    public boolean enableFixNavigationBar() {
        // Global flag, off by default; unlike the per-bundle switches, it takes no bundle name.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_FIX_NAVIGATION_BAR);
    }

    /**
     * Shared test behind every per-bundle switch: an empty name fails, the wildcard entry passes,
     * and otherwise the name must be in the list. For example, with the list ["__ALL__"] the name
     * "foo" gives true; with ["a"], "b" gives false; and "" gives false even when "__ALL__" is
     * present.
     */
    private boolean enableWhiteListInner(String bundleName, String configName) {
        // Checked before any config lookup, so a null or empty name never reaches the list.
        if (TextUtils.isEmpty(bundleName)) {
            return false;
        }
        // Unchecked cast; contains compares by equals, so entries must be Strings that match the
        // bundle name exactly.
        List<String> whiteList = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(configName);
        // "__ALL__" turns the list into a match-everything switch without naming each bundle.
        if (whiteList != null && whiteList.contains("__ALL__")) {
            return true;
        }
        // A null list counts as no match instead of throwing.
        return whiteList != null && whiteList.contains(bundleName);
    }
}
