/*
 * Declares the feature flags and page lists that decide whether a page is routed into the standard
 * container and which optional container behaviours it gets, and answers queries against them.
 * Construction registers every key with MRNFeatureConfigManager under the shared HORN_KEY group,
 * each with a value type, a default and a description. The getters then read the current value
 * back by the same key. The eagerly created INSTANCE means registration runs when the class is
 * first used, so any getter reached through INSTANCE sees its key already registered. All list
 * checks are exact string matches.
 */
package com.meituan.android.mrn.config.horn;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class MRNStandardContainerHornConfig {

    public static final String HORN_KEY = "mrn_standard_container_android";
    public static final String KEY_ENABLE_STANDARD_CONTAINER = "enableStandardContainer"; // 总开关
    public static final String KEY_ENABLE_ALL_PAGES_OPEN = "standardContainerAllPagesOpen"; // 是否拦截所有页面开关
    public static final String KEY_STANDARD_CONTAINER_URI_LIST = "standardContainerUriList"; // uri页面拦截
    public static final String KEY_STANDARD_CONTAINER_PAGE_LIST = "standardContainerPageList"; //拦截

    public static final String KEY_DEFAULT_STANDARD_PAGE_LIST = "MRNStandardContainer.defaultStandardPageList"; // 默认进入标准容器的页面列表
    public static final String KEY_ENABLE_APP_CUSTOM_ERROR_VIEW = "enableCustomErrorView"; //App自定义报错界面
    public static final String KEY_ENABLE_APP_CUSTOM_SCREEN_ORIENTATION = "enableCustomScreenOrientation"; //允许设置屏幕方向
    public static final String KEY_ENABLE_CUSTOM_BG_COLOR = "enableCustomBgColor"; //App可自定义背景颜色
    public static final String KEY_ENABLE_ADAPT_LOADING_COLOR = "enableAdaptLoadingColor"; //自适应loading背景色
    public static final String KEY_ENABLE_STANDARD_CONTAINER_CHECK_LOGIN = "enableCheckLoginWhenJumpToMRNSTContainer"; //是否对跳转链对应的页面进行登录检测
    public static final String KEY_ENABLE_KEY_PARAMETER_FAULT_TOLERANCE = "enableKeyParameterFaultTolerance"; //是否开启对跳转重点参数进行纠错处理
    public static final String KEY_KEY_PARAMETER_FAULT_TOLERANCE_DISTANCE = "keyParameterFaultToleranceDistance"; //纠错算法的Distance值
    public static final String KEY_KEY_PARAMETER_FAULT_TOLERANCE_BIZ_WHITE_LIST = "keyParameterFaultToleranceBizWhiteList"; //纠错能力生效的业务白名单
    public static final String KEY_ENABLE_STANDARD_INCOMPATIBLE_FALLBACK = "enableRetryWhenStandardContainerNotCompatible"; // 标准容器重试总开关
    public static final String KEY_USE_FLEX_BOX_PAGE_LIST = "useFlexBoxPageList"; // MTFlexBox使用白名单
    public static final String KEY_CONTAINER_EVENT_CHECK_PAGE_LIST = "containerEventCheckPageList"; // 标准容器事件校正生效页面列表
    public static final String KEY_ENABLE_FLEX_BOX_MEMORY_OPT = "enableFlexboxMemoryOpt"; // 是否开始FlexBox内存管理优化方案
    public static final String KEY_ENABLE_WINDOW_FOCUS_EVENT = "enableWindowFocusEvent"; // 是否允许WindowFocus事件发送
    public static final String KEY_ENABLE_PARSE_LOADING_PARAMS_IN_STANDARD_CONTAINER = "enableParseLoadingParamsInStandardContainer"; // 容器创建时，是否允许含有loading参数仍创建标准容器


    /**
     * Created during class initialisation, so the constructor's registrations have run before any
     * getter can be called on it.
     */
    public static MRNStandardContainerHornConfig INSTANCE = new MRNStandardContainerHornConfig();


    /**
     * List keys pass a Gson TypeToken subclass so the full List<String> type, not the erased raw
     * List, is handed to the manager.
     */
    public MRNStandardContainerHornConfig() {
        // 总开关
        registerKey(KEY_ENABLE_STANDARD_CONTAINER, boolean.class, false, "标准容器切换总开关");

        // Defaults to off; its description says URI-matched pages then ignore the page list, but
        // that decision is made by callers of enableAllPageOpen.
        registerKey(KEY_ENABLE_ALL_PAGES_OPEN, boolean.class, false, "是否拦截uri对应的所有容器页面均默认切换标准容器，忽略pageList判断");
        registerKey(KEY_STANDARD_CONTAINER_URI_LIST, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "需要拦截的页面uri列表");

        // Entries must be bundleName#componentName strings, because isPageInWhiteList compares
        // them with the caller's page name by exact equality.
        registerKey(KEY_STANDARD_CONTAINER_PAGE_LIST, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "当前开启标准容器的页面列表,配置格式为${bundleName}#${componentName}"); // 拦截组件名
        registerKey(KEY_DEFAULT_STANDARD_PAGE_LIST, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "当前默认进入标准容器的页面列表,配置格式为${bundleName}#${componentName}");


        // Defaults here are mixed: custom error view, screen orientation, login check, parameter
        // fault tolerance and window focus default on, while the colour, fallback, memory and
        // loading-parameter flags default off.
        registerKey(KEY_ENABLE_APP_CUSTOM_ERROR_VIEW, boolean.class, true, "是否允许App自定义errorView");
        registerKey(KEY_ENABLE_APP_CUSTOM_SCREEN_ORIENTATION, boolean.class, true, "允许设置屏幕方向");
        registerKey(KEY_ENABLE_CUSTOM_BG_COLOR, boolean.class, false, "允许自定义设置容器背景色");
        registerKey(KEY_ENABLE_ADAPT_LOADING_COLOR, boolean.class, false, "允许自适应loading背景色");
        registerKey(KEY_ENABLE_STANDARD_CONTAINER_CHECK_LOGIN, boolean.class, true, "是否允许跳转到MRN标准容器页面前进行登录检测");
        registerKey(KEY_ENABLE_KEY_PARAMETER_FAULT_TOLERANCE, boolean.class, true, "是否允许对跳链关键参数进行纠错处理");
        // Registered as int with default 3; getFaultToleranceDistance returns it as an int, so the
        // configured value must be integral.
        registerKey(KEY_KEY_PARAMETER_FAULT_TOLERANCE_DISTANCE, int.class, 3, "参数纠错算法的Distance值");
        registerKey(KEY_KEY_PARAMETER_FAULT_TOLERANCE_BIZ_WHITE_LIST, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "参数纠错能力生效biz列表");
        registerKey(KEY_ENABLE_STANDARD_INCOMPATIBLE_FALLBACK, boolean.class, false, "进入标准容器后，bundle为非标回滚至非标容器开关");
        // These two lists default to null rather than an empty list, which is why enableMTFlexBox
        // and enablePageContainerEventCheck check for null before use.
        registerKey(KEY_USE_FLEX_BOX_PAGE_LIST, new TypeToken<List<String>>() {
        }.getType(), null, "标准壳中允许使用MTFlexBox骨架屏页面白名单");
        registerKey(KEY_CONTAINER_EVENT_CHECK_PAGE_LIST, new TypeToken<List<String>>() {
        }.getType(), null, "标准壳中允许开启生命周期校正页面白名单");
        registerKey(KEY_ENABLE_FLEX_BOX_MEMORY_OPT, boolean.class, false, "允许Flexbox内存占用优化");
        registerKey(KEY_ENABLE_WINDOW_FOCUS_EVENT, boolean.class, true, "是否启用windowFocus事件发送");
        registerKey(KEY_ENABLE_PARSE_LOADING_PARAMS_IN_STANDARD_CONTAINER, boolean.class, false, "标准容器创建时，是否允许含有loading参数仍创建标准容器");

    }

    /**
     * Starts from ConfigManager's default options and clears validWhenRelaunch only when
     * MRNCommonConfig's enableOptHorn is on. It is called once per key during construction, so
     * that switch is read at registration time, not when values are fetched.
     */
    private ConfigOptions getOptions() {
        ConfigOptions options = ConfigManager.getDefaultOptions();
        if (MRNCommonConfig.getInstance().enableOptHorn()) {
            options.validWhenRelaunch = false;
        }
        return options;
    }

    public void init() {

    }

    /**
     * Master switch with registered default false; the value returned for the key is unboxed to
     * boolean.
     */
    public boolean enableSwitch() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_STANDARD_CONTAINER);
    }

    public boolean enableAllPageOpen() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_ALL_PAGES_OPEN);
    }

    /**
     * Compares the URI by exact equality against the configured list, so a URI with extra query
     * parameters or different casing does not match. A null list, or a null or empty URI, yields
     * false.
     */
    public boolean isUriInWhiteList(String uri) {
        List<String> pageList = MRNFeatureConfigManager.INSTANCE.getValue(KEY_STANDARD_CONTAINER_URI_LIST);
        if (pageList == null) {
            return false;
        }
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        if (pageList.contains(uri)) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as the URI check, applied to the page list; pageName must already be in
     * bundleName#componentName form to match.
     */
    public boolean isPageInWhiteList(String pageName) {
        List<String> pageList = MRNFeatureConfigManager.INSTANCE.getValue(KEY_STANDARD_CONTAINER_PAGE_LIST);
        if (pageList == null) {
            return false;
        }
        if (TextUtils.isEmpty(pageName)) {
            return false;
        }
        if (pageList.contains(pageName)) {
            return true;
        }
        return false;
    }

    /**
     * Same exact-match rule as isPageInWhiteList, but against the default standard list and folded
     * into one expression.
     */
    public boolean isPageInDefaultStandardList(String pageName) {
        List<String> pageList = MRNFeatureConfigManager.INSTANCE.getValue(KEY_DEFAULT_STANDARD_PAGE_LIST);
        return (pageList != null && !TextUtils.isEmpty(pageName) && pageList.contains(pageName));
    }

    public boolean isEnableAppCustomErrorView() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_APP_CUSTOM_ERROR_VIEW);
    }

    public boolean isEnableCustomScreenOrientation() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_APP_CUSTOM_SCREEN_ORIENTATION);
    }

    public boolean enableCustomBgColor() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_CUSTOM_BG_COLOR);
    }

    public boolean enableAdaptLoadingColor() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_ADAPT_LOADING_COLOR);
    }

    public boolean enableCheckLogin() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_STANDARD_CONTAINER_CHECK_LOGIN);
    }

    public boolean enableKeyParameterFaultTolerance() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_KEY_PARAMETER_FAULT_TOLERANCE);
    }

    public int getFaultToleranceDistance() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_KEY_PARAMETER_FAULT_TOLERANCE_DISTANCE);
    }

    /**
     * An empty or null list returns false before contains is called; the registered default is an
     * empty list, so no biz matches until one is configured.
     */
    public boolean isBizInParameterFaultToleranceWhiteList(String biz) {
        List<String> pageList = MRNFeatureConfigManager.INSTANCE.getValue(KEY_KEY_PARAMETER_FAULT_TOLERANCE_BIZ_WHITE_LIST);
        return pageList != null && !pageList.isEmpty() && pageList.contains(biz);
    }


    public boolean enableStandardIncompatibleFallback() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_STANDARD_INCOMPATIBLE_FALLBACK);
    }

    /**
     * An empty page name is rejected before the config is read. The list key defaults to null, and
     * a null or empty list means no page matches.
     */
    public boolean enableMTFlexBox(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return false;
        }
        List<String> pageList = MRNFeatureConfigManager.INSTANCE.getValue(KEY_USE_FLEX_BOX_PAGE_LIST);
        if (pageList != null && pageList.size() > 0) {
            return pageList.contains(pageName);
        } else {
            return false;
        }
    }

    /**
     * Builds the lookup key as bundleName#componentName, falling back to the bare bundle name when
     * componentName is empty. For example, bundle "shop" with component "Home" gives "shop#Home",
     * while bundle "shop" with no component gives "shop", so list entries must use the matching
     * form.
     */
    public boolean enablePageContainerEventCheck(String bundleName, String componentName) {
        if (TextUtils.isEmpty(bundleName)) {
            return false;
        }
        String pageName = !TextUtils.isEmpty(componentName) ? String.format("%s#%s", bundleName, componentName) : bundleName;
        List<String> pageList = MRNFeatureConfigManager.INSTANCE.getValue(KEY_CONTAINER_EVENT_CHECK_PAGE_LIST);
        if (pageList != null && pageList.size() > 0) {
            return pageList.contains(pageName);
        } else {
            return false;
        }
    }


    public boolean enableFlexboxMemoryOpt() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_FLEX_BOX_MEMORY_OPT);
    }

    public boolean enableWindowFocusEvent() {
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_WINDOW_FOCUS_EVENT);
    }

    public boolean enableParseLoadingParamsInStandardContainer(){
        return MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_PARSE_LOADING_PARAMS_IN_STANDARD_CONTAINER);
    }

    /**
     * Every key goes into the HORN_KEY group, with options from a separate getOptions call for
     * each key.
     */
    private void registerKey(String key, Type type, Object defaultValue, String description) {
        MRNFeatureConfigManager.registerKey(key, type, defaultValue, HORN_KEY, description, getOptions());
    }
}
