/*
 * Registers a shared set of switches, lists, maps and numbers for the container, each under one
 * group key with a default and a description, and exposes typed accessors that read the current
 * values back. The constructor sends every key to MRNFeatureConfigManager.registerKey, and the
 * accessors read values through MRNFeatureConfigManager.INSTANCE.getValue, casting each result to
 * the type chosen when the key was registered. For keys registered without explicit options,
 * enableOptHorn decides which options are used, so the key it reads is registered first. List
 * accessors reduce a configured list to a yes or no answer for one bundle, event or message. When
 * a list is missing or empty, blacklist checks answer as if nothing is blocked and whitelist
 * checks answer no, unless a global switch says yes first.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The class stores no values of its own: every value lives in MRNFeatureConfigManager, and this
 * class owns only the key names, their defaults and the logic that turns raw values into answers.
 */
@SuppressWarnings("unused")
public class MRNCommonConfig {

    /**
     * Passed as the group argument on every registerKey call in this class, so changing it changes
     * the group for all keys registered here at once.
     */
    public static final String HORN_KEY = "mrn_common_config_android";

    /**
     * Read by enableOptHorn, which the four-argument registerKey checks on every call. The
     * constructor registers this key first and with explicit options, so its own registration does
     * not depend on its value.
     */
    public static final String KEY_ENABLE_HORN_OPT = "MRNCommon.enableOptimizeHorn";
    public static final String KEY_DISABLE_VIEW_OPERATION = "MRNCommon.disableViewOperationsOnCatalystDestroy";
    /**
     * The string, not the constant name, is what the manager stores and looks up. Several
     * constants differ from their strings: KEY_MRNLIST_MRN_ENABLE, for example, holds
     * mrnListMRTEnable. Renaming a constant is harmless, but editing a string points the accessor
     * at a different config entry.
     */
    public static final String KEY_MRNLIST_MRT_BUNDLES = "MRNCommon.mrnListMRTBundles";
    public static final String KEY_MRNLIST_MRN_ENABLE = "MRNCommon.mrnListMRTEnable";
    public static final String KEY_MRNLIST_FSP_BUNDLES = "MRNCommon.mrnListFSPBundles";
    public static final String KEY_MRNLIST_FSP_ENABLE = "MRNCommon.mrnListFSPEnable";
    public static final String KEY_MRN_WEBVIEW_LINK_ENABLE = "MRNCommon.mrnWebViewLinkEnable";
    public static final String KEY_MRN_LOADING_BACK_ENABLE = "MRNCommon.mrnLoadingBackEnable";
    public static final String KEY_MRN_OUTLINK_BACK_TO_OTHER_PAGE_ENABLE = "MRNCommon.mrnOutLinkBackToOtherPageEnable";
    public static final String KEY_FATAL_ERROR_UPDATE_PRE_RENDER_ENGINE_ENABLE = "MRNCommon.fatalErrorUpdatePreRenderEngineEnable";
    public static final String KEY_ENABLE_VIEW_OPERATIONS_CALLBACK = "MRNCommon.enableViewOperationsCallback";
    public static final String KEY_MSI_SEND_EVENT_IN_JS_THREAD_ENABLE = "MRNCommon.msiSendEventInJsThreadEnable";
    /**
     * This key and the list keys after it hold string lists. Each is read by exactly one accessor
     * that checks whether a single name is a member.
     */
    public static final String KEY_MSI_EVENT_BLACK_LIST = "MRNCommon.msiEventBlackList";
    public static final String KEY_SHORT_VIDEO_LOADING_WHITE_LIST = "MRNCommon.shortVideoLoadingWhiteList";
    public static final String KEY_EXCEPTION_DISPATCH_WHITE_LIST = "MRNCommon.exceptionDispatchWhiteList";
    /**
     * The registered default list holds one bundle, so enableReactInstanceConditionPause answers
     * true for that bundle until the config supplies another list.
     */
    public static final String KEY_REACT_INSTANCE_CONDITION_PAUSE_WHITE_LIST = "MRNCommon.reactInstanceConditionPauseWhiteList";
    public static final String KEY_HIGH_SPEED_REUSE_ENGINE_BLACK_LIST = "MRNCommon.highSpeedReuseEngineBlackList";
    /**
     * The registered default holds six bundle names. It is the only list key here with more than
     * one default entry.
     */
    public static final String KEY_LOCAL_SERVER_REUSE_ENGINE_WHITE_LIST = "MRNCommon.localServerReuseEngineWhiteList";
    public static final String KEY_REACT_RUN_APPLICATION_CHECK_BLACK_LIST = "MRNCommon.reactRunApplicationCheckBlackList";
    /**
     * The string says main thread, while the description text speaks of moving the work off it.
     * The accessor only returns the raw switch, so callers decide what true means.
     */
    public static final String KEY_ON_FOREGROUND_RUN_IN_MAIN_THREAD = "MRNCommon.onForegroundRunInMainThread";
    public static final String KEY_SWIPEREFRESH_ONDETACH_TRYCATCH = "MRNCommon.swipeRefreshOnDetachTryCatch";
    public static final String KEY_REACTEDITTEXT_ONTOUCH_TRYCATCH = "MRNCommon.reactEditTextOnTouchTryCatch";
    /**
     * Read on its own by shouldReportErrorLimitALL. The whitelist key below is read separately by
     * shouldReportErrorLimitWhitelist, and the two answers are combined outside this class.
     */
    public static final String KEY_SHOULD_REPORT_ERROR_LIMIT_ALL = "MRNCommon.shouldReportErrorLimitALL";
    public static final String KEY_SHOULD_REPORT_ERROR_LIMIT_WHITE_LIST = "MRNCommon.shouldReportErrorLimitWhitelist";
    public static final String KEY_SET_SOFT_INPUT_MODE_WHITE_LIST = "MRNCommon.setSoftInputModeWhitelist";
    public static final String KEY_FIX_LAUNCHER_OPTION_EXCEPTION_RESOLVE = "MRNCommon.fixLauncherOptionExceptionResolve";
    public static final String KEY_MAIN_THREAD_SET_PRIORITY = "MRNCommon.mainThreadSetPriority";
    /**
     * The stored string is fixMsiContextBundleName, which differs from the constant name.
     */
    public static final String KEY_MSI_CONTEXT_BUNDLE_NAME = "MRNCommon.fixMsiContextBundleName";
    /**
     * The stored string is enablePresetAnimatedTransition. enableSetAnimStyle reads it under that
     * name.
     */
    public static final String KEY_ENABLE_SET_ANIM_STYLE = "MRNCommon.enablePresetAnimatedTransition";
    public static final String KEY_MRN_SUPPORT_MANUAL_STOP_LOADING = "MRNCommon.supportManualStopLoading";
    /**
     * This whitelist is consulted only when the switch above is off, because
     * supportManualStopLoading returns early on the switch.
     */
    public static final String KEY_MRN_SUPPORT_MANUAL_STOP_LOADING_WHITE_LIST = "MRNCommon.manualStopLoadingWhiteList";
    public static final String KEY_ENABLE_FADE_ANIM_FROM_TRANSLUCENT = "MRNCommon.enableFadeAnimFromTranslucent";
    /**
     * A master switch. When it is off, fixSoftInputModeUnspecified answers false without looking
     * at the shell type or the whitelist below.
     */
    public static final String KEY_SOFTINPUTMODE_UNSPECIFIED_FIX = "MRNCommon.softInputModeUnSpecifiedFix";
    public static final String KEY_SOFTINPUTMODE_UNSPECIFIED_FIX_WHITELIST = "MRNCommon.softInputModeUnSpecifiedFixWhiteList";
    /**
     * A master switch. When it is on, enableOverflowViewResponseOnTouch answers true for every
     * bundle and never reads the whitelist below.
     */
    public static final String KEY_OVERFLOW_VIEW_RESPONSE_TOUCH = "MRNCommon.enableOverflowViewResponseOnTouch";
    public static final String KEY_OVERFLOW_VIEW_RESPONSE_TOUCH_WHITELIST = "MRNCommon.enableOverflowViewResponseOnTouchWhiteList";
    public static final String KEY_DISABLE_SET_MSI_BRIDGE_THREAD = "MRNCommon.disableSetMsiThread";
    public static final String KEY_ENABLE_CHECK_UPDATE_WITH_BUNDLE_IDS = "MRNCommon.enableCheckUpdateWithBundleIDs";
    public static final String KEY_ENABLE_FIX_OVER_SCROLL = "MRNCommon.enableFixOverScroll";
    public static final String KEY_ENABLE_REPORT_GLOBAL_PACKAGES = "MRNCommon.enableReportGlobalPackages";
    /**
     * Holds an int; getCustomFontRegisterSampleRate returns it without any range check.
     */
    public static final String KEY_CUSTOM_FONT_REGISTER_SAMPLE_RATE = "MRNCommon.customFontRegisterSampleRate";
    public static final String KEY_FIX_FONT_REGISTER_FAIL = "MRNCommon.fixFontRegisterFail";
    public static final String KEY_ENABLE_MAPI_BIN_REPORT = "MRNCommon.enableMapiBinReport";
    public static final String KEY_ENABLE_FIX_MSI_FILE = "MRNCommon.enableFixMsiFile";
    public static final String KEY_FIX_PAGEVIEW_ID_SWITCH = "MRNCommon.fixPageViewIdSwitch";
    public static final String KEY_DISABLE_NESTED_SCROLL = "MRNCommon.disableNestedScroll";
    public static final String KEY_ENABLE_REQUEST_RETURN_ERROR_BODY = "MRNCommon.enableRequestReturnErrorBody";
    /**
     * Holds a raw ArrayList, which getPullSlidePageSpecialPhoneModel returns without any
     * filtering.
     */
    public static final String KEY_PULL_SLIDE_PAGE_SPECIAL_PHONE_MODEL = "MRNCommon.pullSlidePageSpecialPhoneModel";
    public static final String KEY_ENABLE_NETWORKING_MODULE_SAFE_ARRAY_LIST = "MRNCommon.enableNetworkingModuleSafeArrayList";
    public static final String KEY_ENABLE_ANNOTATION_THROW_EXCEPTION = "MRNCommon.enableAnnotationThrowException";
    public static final String KEY_ENABLE_OPT_NAVIGATION_BAR_HEIGHT = "MRNCommon.enableOptNavigationBarHeight";
    public static final String KEY_ENABLE_FIX_TEXT_VIEW_MEASURE = "MRNCommon.enableFixTextViewMeasure";


    /**
     * The stored string is enableFixOnCreateCrashV1, without the digits that appear in the
     * constant name.
     */
    public static final String KEY_ENABLE_FIX_15_ON_CREATE_CRASH_V1 = "MRNCommon.enableFixOnCreateCrashV1";
    public static final String KEY_DISABLE_PAGE_LOAD_FAILED_REPORT = "MRNCommon.disablePageLoadFailedReport";
    public static final String KEY_DISABLE_COLOR_TAG = "MRNCommon.disableColorTag";
    public static final String KEY_ENABLE_FIX_KEYBOARD_DISMISS_MODE = "MRNCommon.enableFixKeyboardDismissMode";
    public static final String KEY_REQUEST_DATA_TYPE_FALLBACK = "MRNCommon.requestDataTypeFallback";
    public static final String KEY_ENABLE_FIX_LINE_BREAK_WIDTH_PERCENT = "MRNCommon.enableFixLineBreakWidthPercent";
    public static final String KEY_ENABLE_FIX_LINE_BREAK_WIDTH_ZERO = "MRNCommon.enableFixLineBreakWidthZero";
    public static final String KEY_ENABLE_FIX_SCROLL_VIEW_HORIZONTAL_SCROLL = "MRNCommon.enableFixScrollViewHorizontalScroll";
    public static final String KEY_ENABLE_NEW_LINE_BREAK = "MRNCommon.enableNewLineBreak";
    /**
     * The stored string carries a V2 suffix, so it is a different entry from any key without the
     * suffix.
     */
    public static final String KEY_DYNAMIC_CONTENT_TRACK_V2  = "MRNCommon.dynamicContentTrackV2";
    public static final String KEY_ENABLE_FIX_EVENT_DISPATCH_ANR = "MRNCommon.enableFixEventDispatchANR";
    /**
     * The list entries are fragments matched as substrings of an error message, not whole names;
     * see isLimitReportJSError.
     */
    public static final String KEY_LIMIT_REPORT_JS_ERROR_LIST = "MRNCommon.limitReportJSErrorList";
    public static final String KEY_ENABLE_LOG_NODE_OPERATION = "MRNCommon.enableLogNodeOP";
    public static final String KEY_ENABLE_FULL_TRACK = "MRNCommon.enableFullTrack";
    public static final String KEY_ENABLE_RENDER_TIMES = "MRNCommon.enableRenderTimes";
    public static final String KEY_ENABLE_BUNDLE_SIZE = "MRNCommon.enableRealBundleSize";
    public static final String KEY_ENABLE_USE_MIXED_ARRANGEMENT = "MRNCommon.enableUseMixedArrangement";
    public static final String KEY_ENABLE_GENERATE_VIEW_ID = "MRNCommon.enableGenerateViewId";
    public static final String KEY_ENABLE_FRAGMENT_TOAST = "MRNCommon.enableFragmentToast";
    public static final String KEY_ENABLE_FRAGMENT_STOP_LOADING = "MRNCommon.enableFragmentStopLoading";
    /**
     * This key and the next hold Map<String, Boolean> values. The accessors return the whole map
     * and do not look up a single name.
     */
    public static final String KEY_TRANS_STATUS_BAR_NEW_CONFIG_BUNDLE = "MRNCommon.transStatusBarNewConfigBundle";
    public static final String KEY_TRANS_STATUS_BAR_NEW_CONFIG_PAGE = "MRNCommon.transStatusBarNewConfigPage";
    public static final String KEY_ENABLE_OPT_SPRING_SCROLL_VIEW = "MRNCommon.enableOptSpringScrollView";
    /**
     * The stored string ends in V2, so values configured under a plain enableStandardApiCheck key
     * are not read.
     */
    public static final String KEY_ENABLE_STANDARD_API_CHECK = "MRNCommon.enableStandardApiCheckV2";
    public static final String KEY_ENABLE_HALF_RCF = "MRNCommon.enableHalfRcf";
    public static final String KEY_ENABLE_REPORT_FFP_MSI = "MRNCommon.enableReportFFPToMsi";
    /**
     * Holds an int. getMsiAPIStatisticTimeout replaces any value that is zero or less with
     * DEFAULT_GET_MSI_API_DATA_TIMEOUT.
     */
    public static final String KEY_GET_MSI_API_DATA_TIMEOUT = "MRNCommon.getMsiAPIStatisticTimeout";
    public static final String KEY_ENABLE_BOTTOM_SHEET_COLLAPSED_ONLY = "MRNCommon.enableBottomSheetCollapsedOnly";
    public static final String KEY_ROLLBACK_MSI_VIDEO_INJECT_EVENT = "MRNCommon.rollbackMSIVideoInjectEvent";
    public static final String KEY_ENABLE_MRN_ROUTER_OPT = "MRNCommon.enableMRNRouterOpt";
    public static final String KEY_ENABLE_PRELOAD_PAUSE_CONTROL = "MRNCommon.enablePreloadPauseControl";
    public static final String KEY_ENABLE_MEMORY_LEAK_FIX = "MRNCommon.enableMemoryLeakFix";
    /**
     * The stored string is enableRFCustomTage, which differs from the constant name.
     */
    public static final String KEY_ENABLE_RF_BIZ_MODULE_CUSTOM_TAGS = "MRNCommon.enableRFCustomTage";
    public static final String KEY_ENABLE_UPLOAD_JS_INFO = "MRNCommon.enableUploadJSInfo";
    public static final String KEY_DISABLE_FONT_REGISTER_FAIL_REPORT = "MRNCommon.disableFontRegisterFailReport";
    public static final String KEY_ENABLE_NEST_TO_STANDARD = "MRNCommon.enableNestToStandard";
    public static final String KEY_ENABLE_SEND_CUSTOM_SCROLL_FPS = "MRNCommon.enableSendCustomScrollFPS";
    /**
     * The stored string carries a V2 suffix, so it is a separate entry from an unsuffixed one.
     */
    public static final String KEY_ENABLE_BUNDLE_ROLLBACK_REPORT = "MRNCommon.enableBundleRollbackReportV2";
    public static final String KEY_ENABLE_INVOKE_COMPONENT_IN_UI_QUEUE = "MRNCommon.enableInvokeComponentInRCTUIQueue";
    public static final String KEY_ENABLE_FIX_MSI_DISPATCH_EVENT = "MRNCommon.enableFixMSIDispatchEvent";
    public static final String KEY_ENABLE_FIX_CODE_CACHE_CRASH = "MRNCommon.enableFixCodeCacheCrash";
    public static final String KEY_ENABLE_FIX_NET_WORK_PROMISE_CRASH = "MRNCommon.enableFixNetWorkPromiseCrash";
    public static final String KEY_ENABLE_FIX_REACT_GROUP_ADD_VIEW_CRASH = "MRNCommon.enableFixReactGroupAddViewCrash";
    public static final String KEY_ENABLE_STANDARD_CLOSE_FOR_MODAL = "MRNCommon.enableStandardCloseForModal";
    public static final String KEY_ENABLE_STANDARD_CLOSE_FOR_BOTTOM_SHEET_VIEW = "MRNCommon.enableStandardCloseForBottomSheetView";
    public static final String KEY_ENABLE_RICH_TEXT_NEW_FEATURES = "MRNCommon.enableRichTextNewFeatures";
    public static final String KEY_ENABLE_PAGE_START_UP_MSI_PRE_REQUEST_OPT = "MRNCommon.enablePageStartupMSIPreRequestOpt";
    public static final String KEY_ENABLE_PAGE_START_UP_FETCH_BUNDLE_OPT = "MRNCommon.enablePageStartupFetchBundleOpt";
    public static final String KEY_ENABLE_PAGE_START_UP_LOAD_BUNDLE_OPT = "MRNCommon.enablePageStartupLoadBundleOpt";
    /**
     * Read by enableDownloadOpt. Neither the method name nor the string matches the other name, so
     * search for this constant rather than the method.
     */
    public static final String KEY_ENABLE_PAGE_START_UP_CIP_OPT = "MRNCommon.enablePageStartupCIPOpt";
    public static final String KEY_ENABLE_PAGE_START_UP_LOG_ASYNC = "MRNCommon.enablePageStartUpLogAsync";
    public static final String KEY_ENABLE_AUTOMATOR = "MRNCommon.enableAutomator";
    public static final String KEY_ENABLE_FIX_SCROLLVIEW_MAXOFFSET = "MRNCommon.enableFixScrollViewMaxOffset";
    public static final String KEY_ENABLE_MRN_BUNDLE_COMPANION = "MRNCommon.enableMRNBundleCompanion";
    public static final String KEY_ENABLE_MRN_FIX_WHITE_SCREEN = "MRNCommon.enableFixWhiteScreenCrash";
    public static final String KEY_ENABLE_MRN_CRASH_ACTIVITY_LIFECYCLE_OPT = "MRNCommon.enableMRNCrashActivityLifeCycleOpt";
    public static final String KEY_ENABLE_L9BR = "MRNCommon.enableL9BR";
    public static final String KEY_ENABLE_OPT_LOCAL_CACHE = "MRNCommon.enableOptLocalCache";
    public static final String KEY_ENABLE_OPT_GET_I18N_CONFIG = "MRNCommon.enableOptGetI18nConfig";
    public static final String KEY_ENABLE_PRELOAD_BUNDLE_OPT = "MRNCommon.enablePreloadBundleOpt";
    public static final String KEY_ENABLE_EXTERNAL_ACTIVITY_OPT = "MRNCommon.enableExternalActivityOpt";
    public static final String KEY_ENABLE_ADD_IDENTIFY_KEY = "MRNCommon.enableAddIdentifyKey";
    public static final String KEY_ENABLE_MRNLOG_SAMPLE = "MRNCommon.enableMRNLogSample";
    /**
     * Holds an int. The registered default is 10, and getMRNLogSampleRate does not clamp it to any
     * range.
     */
    public static final String KEY_MRNLOG_SAMPLE_RATE = "MRNCommon.mrnLogSampleRate";
    public static final String KEY_DISABLE_FIX_SCROLL_VIEW_ON_MODAL = "MRNCommon.disableFixScrollViewOnModal";

    /**
     * Serves both as the registered default for the MSI statistic key and as the fallback in
     * getMsiAPIStatisticTimeout, so changing it affects both paths.
     */
    public static final int DEFAULT_GET_MSI_API_DATA_TIMEOUT = 2000;

    /**
     * Created eagerly when the class initializes, so the constructor's registrations run the first
     * time the class is used. The field is public and not final, so setInstance or a direct
     * assignment can replace it. Accessors on the old instance still read the same manager,
     * because values are not stored per instance.
     */
    public static MRNCommonConfig sInstance = new MRNCommonConfig();

    /**
     * Starts from ConfigManager.getDefaultOptions() and clears validWhenRelaunch on the object it
     * receives. It is called once per registration that uses options rather than once overall.
     */
    private ConfigOptions getOptions() {
        ConfigOptions options = ConfigManager.getDefaultOptions();
        options.validWhenRelaunch = false;
        return options;
    }

    /**
     * Each construction registers every key again, so the order of the calls matters only where a
     * later registration depends on an earlier one, as with the switch that enableOptHorn reads.
     */
    public MRNCommonConfig() {
        // This call must stay first. It uses the five-argument overload, so it does not call
        // enableOptHorn before the key that method reads has been registered. Every later
        // four-argument call then asks enableOptHorn whether to attach the options from
        // getOptions.
        registerKey(KEY_ENABLE_HORN_OPT, boolean.class, true, "是否允许horn治理", getOptions());
        registerKey(KEY_DISABLE_VIEW_OPERATION, boolean.class, false, "引擎销毁时，是否禁止 UI 队列操作(createView 等)继续执行");
        // The anonymous TypeToken subclass carries the full generic type List<String> at runtime,
        // which List.class alone would lose. The default is an immutable empty list.
        registerKey(KEY_MRNLIST_MRT_BUNDLES, new TypeToken<List<String>>() {}.getType(), Collections.emptyList(), "MRNListView 采集 MRNLMRT 指标的 bundle 白名单");
        registerKey(KEY_MRNLIST_MRN_ENABLE, boolean.class, false, "MRNListView 是否采集 MRNLMRT 指标");
        registerKey(KEY_MRNLIST_FSP_BUNDLES, new TypeToken<List<String>>() {}.getType(), Collections.emptyList(), "MRNListView 采集 MRNLFSP 指标的 bundle 白名单");
        registerKey(KEY_MRNLIST_FSP_ENABLE, boolean.class, false, "MRNListView 是否采集 MRNLFSP 指标");
        registerKey(KEY_MRN_WEBVIEW_LINK_ENABLE, boolean.class, false, "MRNWebview 是否采集 跳转链接 埋点");
        registerKey(KEY_MRN_LOADING_BACK_ENABLE, boolean.class, true, "Loading时是否可以返回的需求开关");
        registerKey(KEY_MRN_OUTLINK_BACK_TO_OTHER_PAGE_ENABLE, boolean.class, true, "MRN外链容器返回是否需要跳转到其他页面");
        registerKey(KEY_FATAL_ERROR_UPDATE_PRE_RENDER_ENGINE_ENABLE, boolean.class, false, "JS Fatal错误才更新预热引擎状态的逻辑开关");
        registerKey(KEY_ENABLE_VIEW_OPERATIONS_CALLBACK, boolean.class, true, "是否开启UI Operation的callback");
        registerKey(KEY_MSI_SEND_EVENT_IN_JS_THREAD_ENABLE, boolean.class, false, "MSI发送事件是否在js线程(尝试修复jni crash)");
        registerKey(KEY_MSI_EVENT_BLACK_LIST, new TypeToken<List<String>>() {}.getType(), Collections.emptyList(), "MSI事件黑名单");
        registerKey(KEY_SHORT_VIDEO_LOADING_WHITE_LIST, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "短视频自定义Loading包名白名单");
        // The default comes from Arrays.asList, a fixed-size list. A membership check against it
        // works as long as the config supplies no other value.
        registerKey(KEY_EXCEPTION_DISPATCH_WHITE_LIST, new TypeToken<List<String>>() {
        }.getType(), Arrays.asList("rn_group_mrn-gamevideo-native"), "MRN重建引擎通知其他页面刷新的bundle白名单");
        registerKey(KEY_REACT_INSTANCE_CONDITION_PAUSE_WHITE_LIST, new TypeToken<List<String>>() {
        }.getType(), Arrays.asList("rn_group_mrn-gamevideo-native"), "MRN 条件暂停白名单(兼容内嵌场景)");
        registerKey(KEY_HIGH_SPEED_REUSE_ENGINE_BLACK_LIST, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "高速复用引擎bundle黑名单");
        // With this default, localServerReuseEngineEnable("rn_group_mrn-gamevideo") answers true
        // and any name not in these six answers false.
        registerKey(KEY_LOCAL_SERVER_REUSE_ENGINE_WHITE_LIST, new TypeToken<List<String>>() {
        }.getType(), Arrays.asList("rn_group_mrn-gamevideo-native",
                "rn_group_mrn-gamevideo", "rn_group_mrn-gamevideo-tag", "rn_group_mrn-gamevideo-series",
                "rn_group_mrn-gamevideo-author", "rn_mrn_mrn-shortvideo-demo"), "LocalServer复用引擎bundle白名单");

        registerKey(KEY_REACT_RUN_APPLICATION_CHECK_BLACK_LIST, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "ReactRoot runApplication bundle黑名单");

        registerKey(KEY_ON_FOREGROUND_RUN_IN_MAIN_THREAD, boolean.class, false, "是否将app进入前台后的逻辑切到子线程处理");

        registerKey(KEY_SWIPEREFRESH_ONDETACH_TRYCATCH, boolean.class, false,
                "SwipeRefresh组件在onDetachFromWindow时是否进行try catch（bugfix变更开关）");

        registerKey(KEY_REACTEDITTEXT_ONTOUCH_TRYCATCH, boolean.class, false,
                "ReactEditText组件在onTouchEvent时是否进行try catch（bugfix变更开关）");

        registerKey(KEY_SHOULD_REPORT_ERROR_LIMIT_ALL, boolean.class, false, "是否所有包开启重复异常上报限制");

        registerKey(KEY_SHOULD_REPORT_ERROR_LIMIT_WHITE_LIST, new TypeToken<List<String>>() {
        }.getType(), Collections.emptyList(), "开启重复异常上报限制白名单，总开关关闭时生效");

        registerKey(KEY_SET_SOFT_INPUT_MODE_WHITE_LIST, new TypeToken<List<String>>() {
        }.getType(), Arrays.asList("rn_supermarket_medicine-imlight-inquiry"), "设置resize键盘模式白名单");

        registerKey(KEY_FIX_LAUNCHER_OPTION_EXCEPTION_RESOLVE, boolean.class, true, "MRNBaseActivity启动参数异常是否捕获处理开关");
        registerKey(KEY_MAIN_THREAD_SET_PRIORITY, boolean.class, false, "主线程优先级设置");

        registerKey(KEY_MSI_CONTEXT_BUNDLE_NAME, boolean.class, true, "MSI上下文bundleName修复");
        registerKey(KEY_ENABLE_SET_ANIM_STYLE, boolean.class, false, "设置转场动画");
        registerKey(KEY_MRN_SUPPORT_MANUAL_STOP_LOADING, boolean.class, false, "MRN支持人工停止Loading开关");
        // Unlike most list keys, this one has a null default. supportManualStopLoading therefore
        // null-checks before calling contains.
        registerKey(KEY_MRN_SUPPORT_MANUAL_STOP_LOADING_WHITE_LIST, new TypeToken<List<String>>() {
        }.getType(), null, "MRN支持人工停止Loading开关");
        registerKey(KEY_ENABLE_FADE_ANIM_FROM_TRANSLUCENT, boolean.class, true, "fade进场动画执行完成后将页面设置的透明度恢复");
        registerKey(KEY_SOFTINPUTMODE_UNSPECIFIED_FIX, boolean.class, true, "修复软键盘模式自动检测错误回滚总开关");
        // This key is registered with the raw ArrayList.class instead of a TypeToken. The
        // accessor's cast to ArrayList matches that registered type.
        registerKey(KEY_SOFTINPUTMODE_UNSPECIFIED_FIX_WHITELIST, ArrayList.class, new ArrayList<String>(), "修复软键盘模式自动检测错误白名单——非标壳bundle白名单");
        registerKey(KEY_OVERFLOW_VIEW_RESPONSE_TOUCH, boolean.class, false, "修复绝对定位元素超出父View无法正常响应点击事件，全bundle放量开关");
        registerKey(KEY_OVERFLOW_VIEW_RESPONSE_TOUCH_WHITELIST, ArrayList.class, new ArrayList<String>(), "修复绝对定位元素超出父View无法正常响应点击事件bundle白名单");

        registerKey(KEY_DISABLE_SET_MSI_BRIDGE_THREAD, boolean.class, false, "是否删除初始化MSI时设置线程逻辑");
        registerKey(KEY_ENABLE_CHECK_UPDATE_WITH_BUNDLE_IDS, boolean.class, false, "允许指定包名检查更新新增本地包ID");
        registerKey(KEY_ENABLE_FIX_OVER_SCROLL, boolean.class, false, "允许修复横向滚动问题");
        registerKey(KEY_ENABLE_REPORT_GLOBAL_PACKAGES, boolean.class, true, "允许上报provider提供的全局packages信息");
        // An int default of 100 is registered here. The accessor casts the returned Object
        // straight to int, so the stored value must be an Integer.
        registerKey(KEY_CUSTOM_FONT_REGISTER_SAMPLE_RATE, int.class, 100, "自定义字体注册上报采样率");
        registerKey(KEY_FIX_FONT_REGISTER_FAIL, boolean.class, true, "自定义字体注册失败时增加重试");
        registerKey(KEY_ENABLE_MAPI_BIN_REPORT, boolean.class, false, "允许mapi bin类型请求埋点上报");
        registerKey(KEY_ENABLE_FIX_MSI_FILE, boolean.class, true, "允许适配msi File协议");
        registerKey(KEY_FIX_PAGEVIEW_ID_SWITCH, boolean.class, false, "MRNPageView组件id重复问题修复总开关");
        registerKey(KEY_DISABLE_NESTED_SCROLL, boolean.class, false, "回滚嵌套滚动联动能力");
        registerKey(KEY_ENABLE_REQUEST_RETURN_ERROR_BODY, boolean.class, true, "request 失败回调中新增返回 response body");

        registerKey(KEY_PULL_SLIDE_PAGE_SPECIAL_PHONE_MODEL, ArrayList.class, new ArrayList<String>(), "触摸手势特殊手机型号名单");
        registerKey(KEY_ENABLE_NETWORKING_MODULE_SAFE_ARRAY_LIST, boolean.class, false, "允许使用线程安全 list");
        registerKey(KEY_ENABLE_ANNOTATION_THROW_EXCEPTION, boolean.class, false, "允许 assertNotNull 断言方法抛出 exception 异常");
        registerKey(KEY_ENABLE_OPT_NAVIGATION_BAR_HEIGHT, boolean.class, false, "优化导航栏高度获取");
        registerKey(KEY_ENABLE_FIX_TEXT_VIEW_MEASURE, boolean.class, false, "修复某些情况下TextView宽高测量不准确问题");

        registerKey(KEY_ENABLE_FIX_15_ON_CREATE_CRASH_V1, boolean.class, false, "修复android 15重复进入MRNSceneCompatDelegate.onCreate crash");
        registerKey(KEY_DISABLE_PAGE_LOAD_FAILED_REPORT, boolean.class, false, "容器页面加载失败上报");
        registerKey(KEY_DISABLE_COLOR_TAG, boolean.class, false, "关闭网络请求染色");
        registerKey(KEY_ENABLE_FIX_KEYBOARD_DISMISS_MODE, boolean.class, true, "允许修复ScrollView#keyboardDismissMode属性失效问题");
        registerKey(KEY_REQUEST_DATA_TYPE_FALLBACK, boolean.class, false, "request dataType 属性控制开关");
        registerKey(KEY_ENABLE_FIX_LINE_BREAK_WIDTH_PERCENT, boolean.class, true, "折行开关1");
        registerKey(KEY_ENABLE_FIX_LINE_BREAK_WIDTH_ZERO, boolean.class, true, "折行开关2");
        registerKey(KEY_ENABLE_FIX_SCROLL_VIEW_HORIZONTAL_SCROLL, boolean.class, false, "ScrollView横向滚动修复开关");
        registerKey(KEY_ENABLE_NEW_LINE_BREAK, boolean.class, true, "新版折行功能开关");
        registerKey(KEY_DYNAMIC_CONTENT_TRACK_V2, boolean.class, true, "容器覆盖度采样开关2");
        registerKey(KEY_ENABLE_FIX_EVENT_DISPATCH_ANR, boolean.class, false, "修复事件分发ANR问题");
        // The default is null, so isLimitReportJSError answers false for every message until a
        // list is configured.
        registerKey(KEY_LIMIT_REPORT_JS_ERROR_LIST, new TypeToken<List<String>>() {
        }.getType(), null, "限制仅上报一次的js异常名单");
        registerKey(KEY_ENABLE_LOG_NODE_OPERATION, boolean.class, false, "是否开启UI节点操作日志，用于排查createView异常");
        registerKey(KEY_ENABLE_FULL_TRACK, boolean.class, false, "全量上报开关");
        registerKey(KEY_ENABLE_RENDER_TIMES, boolean.class, false, "是否开启重复渲染埋点");
        registerKey(KEY_ENABLE_BUNDLE_SIZE, boolean.class, false, "是否开启真实包大小埋点");
        registerKey(KEY_ENABLE_USE_MIXED_ARRANGEMENT, boolean.class, true, "是否允许MRNText支持中英文混排能力");
        registerKey(KEY_ENABLE_GENERATE_VIEW_ID, boolean.class, true, "是否使用系统View获取GenerateViewId方式");
        registerKey(KEY_ENABLE_FRAGMENT_TOAST, boolean.class, false, "允许修复MRNBaseFragment容器不展示Toast问题");
        registerKey(KEY_ENABLE_FRAGMENT_STOP_LOADING, boolean.class, true, "允许修复MRNBaseFragment容器通过stopLoading桥无法隐藏Loading的问题");
        // TypeToken keeps Map<String, Boolean> as the target type. The default is null, so the
        // status bar accessors return null until configured.
        registerKey(KEY_TRANS_STATUS_BAR_NEW_CONFIG_BUNDLE, new TypeToken<Map<String, Boolean>>() {
        }.getType(), null, "获取新版本沉浸式状态栏配置信息bundle维度");
        registerKey(KEY_TRANS_STATUS_BAR_NEW_CONFIG_PAGE, new TypeToken<Map<String, Boolean>>() {
        }.getType(), null, "获取新版本沉浸式状态栏配置信息page维度");
        registerKey(KEY_ENABLE_OPT_SPRING_SCROLL_VIEW, boolean.class, false, "是否开启SpringScrollView优化");
        registerKey(KEY_ENABLE_STANDARD_API_CHECK, boolean.class, false, "是否开启标准API检查");
        registerKey(KEY_ENABLE_HALF_RCF, boolean.class, false, "是否支持半屏RCF检测");
        registerKey(KEY_ENABLE_REPORT_FFP_MSI, boolean.class, true, "允许上报秒开节点给MSI前端");
        // The registered default and the fallback in getMsiAPIStatisticTimeout are the same
        // constant, so both give 2000 when nothing usable is configured.
        registerKey(KEY_GET_MSI_API_DATA_TIMEOUT, int.class, DEFAULT_GET_MSI_API_DATA_TIMEOUT, "延时获取msi同步桥调用统计数据时间");
        registerKey(KEY_ENABLE_BOTTOM_SHEET_COLLAPSED_ONLY, boolean.class, false, "仅允许底部弹窗只能下滑关闭");
        registerKey(KEY_ROLLBACK_MSI_VIDEO_INJECT_EVENT, boolean.class, false, "回滚针对MSIVideo注入directEventTypes属性");
        registerKey(KEY_ENABLE_MRN_ROUTER_OPT, boolean.class, false, "是否开启MRN路由拦截优化");
        registerKey(KEY_ENABLE_PRELOAD_PAUSE_CONTROL, boolean.class, false, "是否开启预加载暂停控制");
        registerKey(KEY_ENABLE_MEMORY_LEAK_FIX, boolean.class, false, "是否开启内存泄漏修复开关");
        registerKey(KEY_ENABLE_RF_BIZ_MODULE_CUSTOM_TAGS, boolean.class, true, "是否开启RFFragment自定义上报");
        registerKey(KEY_ENABLE_UPLOAD_JS_INFO, boolean.class, false, "是否开启JS线程信息上报");
        registerKey(KEY_DISABLE_FONT_REGISTER_FAIL_REPORT, boolean.class, false, "是否关闭字体注册失败上报");
        registerKey(KEY_ENABLE_NEST_TO_STANDARD, boolean.class, true, "是否开启嵌套容器标准化");
        registerKey(KEY_ENABLE_SEND_CUSTOM_SCROLL_FPS, boolean.class, false, "是否开启自定义滚动帧率上报(SpringScrollView)");
        registerKey(KEY_ENABLE_BUNDLE_ROLLBACK_REPORT, boolean.class, false, "是否开启包回滚生效率上报");
        registerKey(KEY_ENABLE_INVOKE_COMPONENT_IN_UI_QUEUE, boolean.class, false, "是否开启MSI桥调用生命周期同步优化");
        registerKey(KEY_ENABLE_FIX_MSI_DISPATCH_EVENT, boolean.class, false, "是否开启修复MSI分发消息线上bug");
        registerKey(KEY_ENABLE_FIX_CODE_CACHE_CRASH, boolean.class, false, "是否开启修复codeCache导致的crash");
        registerKey(KEY_ENABLE_FIX_NET_WORK_PROMISE_CRASH, boolean.class, false, "是否开启修复网络请求异步回调Promise的JNI Crash");
        registerKey(KEY_ENABLE_FIX_REACT_GROUP_ADD_VIEW_CRASH, boolean.class, false, "是否开启修复添加ViewGroup重复添加视图bug");
        registerKey(KEY_ENABLE_STANDARD_CLOSE_FOR_MODAL, boolean.class, false, "是否开启标准容器关闭弹窗(modal)");
        registerKey(KEY_ENABLE_STANDARD_CLOSE_FOR_BOTTOM_SHEET_VIEW, boolean.class, false, "是否开启标准容器关闭底部弹窗(bottomSheetView)");
        registerKey(KEY_ENABLE_RICH_TEXT_NEW_FEATURES, boolean.class, true, "是否开启开启富文本新增功能");
        registerKey(KEY_ENABLE_PAGE_START_UP_MSI_PRE_REQUEST_OPT, boolean.class, false, "是否开启页面启动MSI预请求优化");
        registerKey(KEY_ENABLE_PAGE_START_UP_FETCH_BUNDLE_OPT, boolean.class, false, "是否开启页面启动包获取并行优化");
        registerKey(KEY_ENABLE_PAGE_START_UP_LOAD_BUNDLE_OPT, boolean.class, false, "是否开启页面启动包加载并行优化");
        registerKey(KEY_ENABLE_PAGE_START_UP_CIP_OPT, boolean.class, false, "是否开启DownloadTime存储优化");
        registerKey(KEY_ENABLE_PAGE_START_UP_LOG_ASYNC, boolean.class, false, "是否开启页面启动日志异步优化");
        registerKey(KEY_ENABLE_AUTOMATOR, boolean.class, true, "支持QA自动化测试能力");
        registerKey(KEY_ENABLE_FIX_SCROLLVIEW_MAXOFFSET, boolean.class, false, "是否开启修复嵌套滚动外层达到maxOffset后继续滚动");
        registerKey(KEY_ENABLE_MRN_BUNDLE_COMPANION, boolean.class, true, "是否开启MRNBundle的享元对象MRNBundleCompanion");
        registerKey(KEY_ENABLE_MRN_FIX_WHITE_SCREEN, boolean.class, false, "是否修复白屏检测crash");
        registerKey(KEY_ENABLE_MRN_CRASH_ACTIVITY_LIFECYCLE_OPT, boolean.class, false, "是否开启MRNCrashActivityLifeCycle优化");
        registerKey(KEY_ENABLE_L9BR, boolean.class, false, "是否开启BR压缩");
        registerKey(KEY_ENABLE_OPT_LOCAL_CACHE, boolean.class, false, "是否开启localCache存储优化");
        registerKey(KEY_ENABLE_OPT_GET_I18N_CONFIG, boolean.class, false, "是否开启i18n读取优化");
        registerKey(KEY_ENABLE_PRELOAD_BUNDLE_OPT, boolean.class, false, "是否开启容器预载Bundle优化");
        registerKey(KEY_ENABLE_EXTERNAL_ACTIVITY_OPT, boolean.class, false, "是否开启容器白名单优化");
        registerKey(KEY_ENABLE_ADD_IDENTIFY_KEY, boolean.class, false, "是否开启添加MRN唯一标识");
        registerKey(KEY_ENABLE_MRNLOG_SAMPLE, boolean.class, false, "MRNLog采样开关，用于降低日志成本");
        // With the default of 10, getMRNLogSampleRate returns 10. The description treats it as a
        // percentage, but no code here enforces 0 to 100.
        registerKey(KEY_MRNLOG_SAMPLE_RATE, int.class, 10, "MRNLog采样率，单位%，默认10%");
        registerKey(KEY_DISABLE_FIX_SCROLL_VIEW_ON_MODAL, boolean.class, false, "是否开启修复ScrollView在Modal上滑动");
    }

    /**
     * 开启horn治理时，注册配置项附带重启不生效的配置选项
     */
    private void registerKey(String key, Type type, Object defaultValue, String description) {
        // Checked on every call, so the same overload attaches the options from getOptions once
        // the switch reads true and omits them while it reads false or null. Keys registered
        // earlier are not revisited if the switch changes later.
        if (enableOptHorn()) {
            MRNFeatureConfigManager.registerKey(key, type, defaultValue, HORN_KEY, description, getOptions());
        } else {
            MRNFeatureConfigManager.registerKey(key, type, defaultValue, HORN_KEY, description);
        }
    }

    /**
     * Passes the caller's options through unchanged. It does not consult enableOptHorn, which is
     * why the constructor uses it for the switch that enableOptHorn itself reads.
     */
    private void registerKey(String key, Type type, Object defaultValue, String description, ConfigOptions options) {
        MRNFeatureConfigManager.registerKey(key, type, defaultValue, HORN_KEY, description, options);
    }

    /**
     * Returns whatever sInstance currently holds. After setInstance(null), this returns null.
     */
    public static MRNCommonConfig getInstance() {
        return sInstance;
    }

    /**
     * Replaces the shared instance without any synchronization. The parameter shadows the field,
     * so the class-qualified assignment is required.
     */
    public static void setInstance(MRNCommonConfig sInstance) {
        MRNCommonConfig.sInstance = sInstance;
    }


    /**
     * 允许修复ScrollView#keyboardDismissMode属性失效问题
     */
    public boolean enableFixKeyboardDismissMode() {
        // The cast to Boolean unboxes on return, so a null from the manager would throw
        // NullPointerException here. enableOptHorn is the one accessor that checks for null first.
        // The registered default is true, so the fix is active unless turned off.
        return (Boolean) (MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_FIX_KEYBOARD_DISMISS_MODE));
    }


    /**
     * bugfix变更开关
     *
     * @return
     */
    public boolean isSwipeRefreshOnDetachTryCatchEnable() {
        // The registered default is false, so the try/catch path stays off until the config
        // enables it.
        return (Boolean) (MRNFeatureConfigManager.INSTANCE.getValue(KEY_SWIPEREFRESH_ONDETACH_TRYCATCH));
    }

    /**
     * bugfix变更开关
     *
     * @return
     */
    public boolean isReactEditTextOnTouchTryCatchEnable() {
        // Same shape as the SwipeRefresh switch: it reads its own key, with a registered default
        // of false.
        return (Boolean) (MRNFeatureConfigManager.INSTANCE.getValue(KEY_REACTEDITTEXT_ONTOUCH_TRYCATCH));
    }

    public boolean isOnForegroundRunInMainThread() {
        // Returns the raw switch with a registered default of false. Which thread runs the
        // foreground work is decided by callers.
        return (Boolean) (MRNFeatureConfigManager.INSTANCE.getValue(KEY_ON_FOREGROUND_RUN_IN_MAIN_THREAD));
    }

    public boolean reactRunApplicationCheckEnable(String bundle) {
        // A blacklist check that answers whether the check should run for this bundle.
        List<String> names = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_REACT_RUN_APPLICATION_CHECK_BLACK_LIST);
        // An empty or null bundle name, a null list or an empty list all skip the lookup and fall
        // through to true. For example, with the list ["a"], bundle "a" gives false, bundle "b"
        // gives true and "" gives true.
        if (!TextUtils.isEmpty(bundle) && null != names && !names.isEmpty()) {
            return !names.contains(bundle);
        }
        return true;
    }

    /**
     * 判断LocalServer是否可以复用引擎
     *
     * @param bundleName
     * @return
     */
    public boolean localServerReuseEngineEnable(String bundleName) {
        // A whitelist check, so the fallthrough answer is false rather than true.
        List<String> names = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_LOCAL_SERVER_REUSE_ENGINE_WHITE_LIST);
        // With the default list, "rn_mrn_mrn-shortvideo-demo" gives true, "other" gives false, and
        // a null or empty name gives false without touching the list.
        if (!TextUtils.isEmpty(bundleName) && null != names && !names.isEmpty()) {
            return names.contains(bundleName);
        }
        return false;
    }

    public boolean canHighSpeedReuseEngine(String bundleName) {
        // A blacklist with an empty default, so every bundle answers true until names are
        // configured. A listed bundle answers false.
        List<String> names = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_HIGH_SPEED_REUSE_ENGINE_BLACK_LIST);
        if (!TextUtils.isEmpty(bundleName) && null != names && !names.isEmpty()) {
            return !names.contains(bundleName);
        }
        return true;
    }

    public boolean enableReactInstanceConditionPause(String bundleName) {
        List<String> names = (List<String>) MRNFeatureConfigManager
            .INSTANCE
            .getValue(KEY_REACT_INSTANCE_CONDITION_PAUSE_WHITE_LIST);

        // Same guard as the other whitelists: an empty name, or a null or empty list, gives false.
        // With the default, only the single listed bundle gives true.
        if (!TextUtils.isEmpty(bundleName) && null != names && !names.isEmpty()) {
            return names.contains(bundleName);
        }
        return false;
    }

    public boolean enableMRNExceptionDispatch(String bundleName) {
        // A whitelist lookup identical in shape to enableReactInstanceConditionPause, but on its
        // own key, so the two lists can diverge even though both defaults hold the same bundle.
        List<String> names = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_EXCEPTION_DISPATCH_WHITE_LIST);
        if (!TextUtils.isEmpty(bundleName) && null != names && !names.isEmpty()) {
            return names.contains(bundleName);
        }
        return false;
    }

    public boolean inInShortVideoLoadingWhiteList(String bundleName) {
        List<String> names = (List<String>)
                MRNFeatureConfigManager
                        .INSTANCE
                        .getValue(KEY_SHORT_VIDEO_LOADING_WHITE_LIST);
        // Unlike most checks here, the bundle name is not tested for emptiness. A null or empty
        // name is passed straight to contains and matches only if the list holds that value.
        if (null != names && !names.isEmpty()) {
            return names.contains(bundleName);
        } else {
            return false;
        }
    }

    /**
     * 向js发送事件，在js线程进行
     * @return
     */
    public boolean msiSendEventInJsThreadEnable() {
        // The local Boolean is unboxed on return, so the null behavior is the same as in the other
        // casting accessors.
        Boolean enable = (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MSI_SEND_EVENT_IN_JS_THREAD_ENABLE);
        return enable;
    }

    /**
     * MSI事件黑名单
     * @param eventName
     * @return
     */
    public boolean inMsiEventBlackList(String eventName) {
        List<String> names = (List<String>) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_MSI_EVENT_BLACK_LIST);
        // A null or empty list means no event is blocked. Otherwise the match must be exact, so
        // "foo" does not match a list entry "foobar".
        if (null != names && !names.isEmpty()) {
            return names.contains(eventName);
        } else {
            return false;
        }
    }

    public boolean mrnListFSPEnable() {
        // The registered default is false. Callers pair it with shouldBundleReportMRNLFSP, which
        // reads the bundle list separately.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MRNLIST_FSP_ENABLE);
    }

    public boolean mrnListMRTEnable() {
        // Reads the key whose string is mrnListMRTEnable, with a registered default of false. It
        // pairs with shouldBundleReportMRNLMRT.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MRNLIST_MRN_ENABLE);
    }

    public boolean shouldBundleReportMRNLFSP(String bundleName) {
        List<String> names = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MRNLIST_FSP_BUNDLES);
        // An exact-match whitelist with an empty default, so every bundle answers false until
        // names are configured. The enable switch is not consulted here.
        if (null != names && !names.isEmpty()) {
            return names.contains(bundleName);
        } else {
            return false;
        }
    }

    public boolean shouldBundleReportMRNLMRT(String bundleName) {
        List<String> names = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MRNLIST_MRT_BUNDLES);
        // Same logic as the FSP check, applied to the MRT bundle list, with an empty default and
        // an exact match.
        if (null != names && !names.isEmpty()) {
            return names.contains(bundleName);
        } else {
            return false;
        }
    }


    public boolean mrnLoadingBackEnable() {
        // The registered default is true.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MRN_LOADING_BACK_ENABLE);
    }

    public boolean mrnOutLinkBackToOtherPageEnable() {
        // The registered default is true.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MRN_OUTLINK_BACK_TO_OTHER_PAGE_ENABLE);
    }

    public boolean fatalErrorUpdatePreRenderEngineEnable() {
        // The registered default is false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_FATAL_ERROR_UPDATE_PRE_RENDER_ENGINE_ENABLE);
    }

    public boolean enableViewOperationsCallback() {
        // The registered default is true.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_VIEW_OPERATIONS_CALLBACK);
    }

    public boolean enableOptHorn() {
        Object value = MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_HORN_OPT);
        // The only accessor that tolerates a null value. It answers false instead of throwing,
        // which matters because the four-argument registerKey calls it throughout construction.
        if (value == null) {
            return false;
        }
        return ((Boolean) value);
    }

    /**
     * 是否回滚针对MSIVideo注入directEventTypes属性
     * @return
     */
    public boolean rollbackMSIVideoInjectEvent() {
        // The registered default is false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ROLLBACK_MSI_VIDEO_INJECT_EVENT);
    }

    public boolean disableViewOperationsOnCatalystDestroy() {
        // The registered default is false. True means the operations it guards are turned off, so
        // a maintainer must read the sense inverted.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_DISABLE_VIEW_OPERATION);
    }

    /**
     * 是否不允许采集上报重复异常
     *
     * @param bundleName bundleName
     * @return
     */
    public boolean shouldReportErrorLimitWhitelist(String bundleName) {
        List<String> names = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_SHOULD_REPORT_ERROR_LIMIT_WHITE_LIST);
        // Returns true only for a non-empty name found in the list. The overall switch is read
        // separately through shouldReportErrorLimitALL.
        if (!TextUtils.isEmpty(bundleName) && names != null && !names.isEmpty()) {
            return names.contains(bundleName);
        }
        return false;
    }

    public boolean shouldReportErrorLimitALL() {
        // The registered default is false. The local Boolean unboxes on return.
        Boolean shouldReportErrorLimit = (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_SHOULD_REPORT_ERROR_LIMIT_ALL);
        return shouldReportErrorLimit;
    }

    /**
     * 是否开启DownloadTime存储优化
     *
     * @return
     */
    public boolean enableDownloadOpt() {
        // Reads the CIP key, whose name differs from this method's name. The registered default is
        // false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_PAGE_START_UP_CIP_OPT);
    }

    public boolean enableFetchBundleOpt() {
        // The registered default is false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_PAGE_START_UP_FETCH_BUNDLE_OPT);
    }


    public boolean enableLoadBundleOpt() {
        // The registered default is false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_PAGE_START_UP_LOAD_BUNDLE_OPT);
    }

    public boolean enableMainThreadSetPriority() {
        // The registered default is false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MAIN_THREAD_SET_PRIORITY);
    }

    public boolean enableResolveLauncherOptionException() {
        // The registered default is true, unlike most fix switches here.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_FIX_LAUNCHER_OPTION_EXCEPTION_RESOLVE);
    }

    public boolean shouldBundleSetSoftInputModeResize(String bundleName) {
        List<String> names = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_SET_SOFT_INPUT_MODE_WHITE_LIST);
        // No emptiness check on the name. With the default list, only the single listed bundle
        // gives true, and any other name, including null, gives false.
        if (null != names && !names.isEmpty()) {
            return names.contains(bundleName);
        } else {
            return false;
        }
    }

    public boolean enableMSIPreRequestOpt() {
        // The registered default is false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_PAGE_START_UP_MSI_PRE_REQUEST_OPT);
    }

    public boolean enableLogAsync() {
        // The registered default is false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_PAGE_START_UP_LOG_ASYNC);
    }

    public boolean enableAutomator() {
        // The registered default is true.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_AUTOMATOR);
    }

    /**
     * MSI标准上下文bundle修复
     *
     * @return
     */
    public boolean enableFixMsiContextBundleName() {
        // The registered default is true.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MSI_CONTEXT_BUNDLE_NAME);
    }

    public boolean enableSetAnimStyle() {
        // Reads the key whose string is enablePresetAnimatedTransition. The registered default is
        // false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_SET_ANIM_STYLE);
    }

    /**
     * MRN支持人工停止Loading开关
     *
     * @return
     */
    public boolean supportManualStopLoading(String bundleName) {
        // The global switch wins first. When it is true, the bundle name is never examined, so
        // even a null name gives true.
        if ((Boolean) MRNFeatureConfigManager.INSTANCE.getValue
                (KEY_MRN_SUPPORT_MANUAL_STOP_LOADING)) {
            return true;
        } else {
            List<String> names = (List<String>) MRNFeatureConfigManager.INSTANCE.getValue
                    (KEY_MRN_SUPPORT_MANUAL_STOP_LOADING_WHITE_LIST);
            // The null list check runs first, so the default null whitelist gives false. For
            // example, with the list ["x"], bundle "x" gives true and "" gives false.
            return names != null && !TextUtils.isEmpty(bundleName) && names.contains(bundleName);
        }
    }

    /**
     * 动画执行完成后将透明度恢复
     *
     * @return
     */
    public boolean enableFadeAnimFromTranslucent() {
        // The registered default is true.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_FADE_ANIM_FROM_TRANSLUCENT);
    }

    /**
     * 判断是否需要修复软键盘模式自动检测错误回滚
     *
     * @param bundleName bundleName
     * @param isStd      是否标准壳
     * @return
     */
    public boolean fixSoftInputModeUnspecified(String bundleName, boolean isStd) {
        // The checks run in a fixed order: the master switch, then the shell flag, then the
        // whitelist. Only non-standard shells reach the list.
        boolean enable =  (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_SOFTINPUTMODE_UNSPECIFIED_FIX);
        if (!enable) {
            return false;
        }


        // For example, with the switch on, isStd true answers true for any bundle name. With isStd
        // false and the list ["b"], bundle "b" answers true and "c" answers false.
        if (isStd) {
            return true;
        }

        List<String> names = (ArrayList<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_SOFTINPUTMODE_UNSPECIFIED_FIX_WHITELIST);
        // The default is an empty ArrayList, so non-standard shells get false until bundles are
        // listed.
        return null != names && names.contains(bundleName);
    }

    /**
     * 修复绝对定位元素超出父View无法正常响应点击事件
     *
     * @param bundleName bundleName
     * @return
     */
    public boolean enableOverflowViewResponseOnTouch(String bundleName) {
        // This is the reverse of the soft input check: here the switch being on answers true for
        // all bundles, while the switch being off falls back to the per-bundle list.
        boolean enable =  (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_OVERFLOW_VIEW_RESPONSE_TOUCH);
        if (enable) {
            return true;
        }

        List<String> names = (ArrayList<String>) MRNFeatureConfigManager.INSTANCE.getValue(KEY_OVERFLOW_VIEW_RESPONSE_TOUCH_WHITELIST);
        // An exact-match lookup with no emptiness check on the name. The default empty list gives
        // false.
        return null != names && names.contains(bundleName);
    }

    /**
     * 是否删除MSI需要设置线程逻辑
     *
     * @return
     */
    public boolean disableSetMsiThread() {
        // The registered default is false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_DISABLE_SET_MSI_BRIDGE_THREAD);
    }

    /**
     * 允许带BundleIDs检查更新新增本地包ID
     *
     * @return
     */
    public boolean enableCheckUpdateWithBundleIDs() {
        // The registered default is false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_CHECK_UPDATE_WITH_BUNDLE_IDS);
    }

    public boolean enableFixHorizontalScrollViewOverScroll() {
        // Reads KEY_ENABLE_FIX_OVER_SCROLL, with a registered default of false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_FIX_OVER_SCROLL);
    }

    public boolean enableReportGlobalPackages() {
        // The registered default is true.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_REPORT_GLOBAL_PACKAGES);
    }

    /**
     * 自定义字体注册上报采样率
     *
     * @return
     */
    public int getCustomFontRegisterSampleRate() {
        Object object =
                MRNFeatureConfigManager.INSTANCE.getValue(KEY_CUSTOM_FONT_REGISTER_SAMPLE_RATE);
        // Casting an Object to int unboxes through Integer, so a value of another numeric type,
        // such as Long, would throw ClassCastException. The default is 100, and no range check is
        // applied.
        return (int) object;
    }

    /**
     * 字体注册失败后重试
     *
     * @return
     */
    public boolean fixFontRegisterFail() {
        // The registered default is true.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_FIX_FONT_REGISTER_FAIL);
    }

    /**
     * 允许mapi bin类型请求埋点上报
     *
     * @return
     */
    public boolean getEnableMapiBinReport() {
        // The registered default is false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_MAPI_BIN_REPORT);
    }

    /**
     * 允许适配msi File协议
     * @return
     */
    public boolean enableFixMsiFile() {
        // The registered default is true.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_FIX_MSI_FILE);
    }

    /**
     * MRNPageView组件id重复问题修复总开关
     *
     * @return
     */
    public boolean getFixPageViewIdSwitch() {
        // The registered default is false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_FIX_PAGEVIEW_ID_SWITCH);
    }

    /**
     * 回滚嵌套滚动联动能力
     *
     * @return
     */
    public boolean disableNestedScroll() {
        // The registered default is false. True turns the nested scroll linkage off.
        return (Boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_DISABLE_NESTED_SCROLL);
    }

    /**
     * request 失败回调中新增返回 response body
     * @return
     */
    public boolean enableRequestReturnErrorBody() {
        // The registered default is true.
        return (Boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_REQUEST_RETURN_ERROR_BODY);
    }

    /**
     * 触摸手势特殊手机型号名单
     *
     * @return
     */
    public List<String> getPullSlidePageSpecialPhoneModel() {
        // Returns the stored list as is, with no null or empty handling, so callers must check it
        // themselves. The registered default is an empty ArrayList.
        return (List<String>) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_PULL_SLIDE_PAGE_SPECIAL_PHONE_MODEL);
    }

    /**
     * 允许使用线程安全 list
     * @return
     */
    public boolean enableNetworkingModuleSafeArrayList() {
        // The registered default is false.
        return (Boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_NETWORKING_MODULE_SAFE_ARRAY_LIST);
    }

    /**
     * 允许 assertNotNull 断言方法抛出 exception 异常
     * @return
     */
    public boolean enableAnnotationThrowException() {
        // Casting an Object to the primitive boolean unboxes through Boolean, which behaves the
        // same as the (Boolean) casts above. The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_ANNOTATION_THROW_EXCEPTION);
    }

    /**
     * 允许 优化导航栏高度获取
     * @return
     */
    public boolean enableOptNavigationBarHeight() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_OPT_NAVIGATION_BAR_HEIGHT);
    }

    public boolean enableFixTextViewMeasure() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_FIX_TEXT_VIEW_MEASURE);
    }

    /**
     * 修复android 15重复进入MRNSceneCompatDelegate.onCreate crash
     *
     * @return
     */
    public boolean enableFixOnCreateCrashV1() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_FIX_15_ON_CREATE_CRASH_V1);
    }

    /**
     * 容器页面加载失败上报
     * @return
     */
    public boolean disablePageLoadFailedReport() {
        // The registered default is false. True disables the report.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_DISABLE_PAGE_LOAD_FAILED_REPORT);
    }

    /**
     * 关闭网络请求染色
     * @return
     */
    public boolean disableColorTag() {
        // The registered default is false. True turns request coloring off.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_DISABLE_COLOR_TAG);
    }

    /**
     * RN request dataType 属性控制方案
     * @return
     */
    public boolean getRequestDataTypeFallback() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_REQUEST_DATA_TYPE_FALLBACK);
    }

    /**
     * 修复RN折行问题
     *
     * @return
     */
    public boolean enableFixLineBreakWidthPercent() {
        // The registered default is true. It is read independently of the zero-width switch below.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_FIX_LINE_BREAK_WIDTH_PERCENT);
    }

    /**
     * 修复RN折行问题
     *
     * @return
     */
    public boolean enableFixLineBreakWidthZero() {
        // The registered default is true.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_FIX_LINE_BREAK_WIDTH_ZERO);
    }

    /**
     * ScrollView横向滚动修复开关
     *
     * @return
     */
    public boolean enableFixScrollViewHorizontalScroll() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_FIX_SCROLL_VIEW_HORIZONTAL_SCROLL);
    }

    /**
     * 新版折行功能开关
     *
     * @return
     */
    public boolean enableNewLineBreak() {
        // The registered default is true.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_NEW_LINE_BREAK);
    }

    /**
     * 容器覆盖度采样上报
     *
     * @return
     */
    public boolean enableDynamicContentTrackV2() {
        // The registered default is true.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_DYNAMIC_CONTENT_TRACK_V2);
    }

    /**
     * 修复事件分发ANR问题
     *
     * @return
     */
    public boolean enableFixEventDispatchANR() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_FIX_EVENT_DISPATCH_ANR);
    }

    public boolean isLimitReportJSError(String systemMessage) {
        // An empty or null message returns before the config is read, so a null message never
        // reaches contains.
        if (TextUtils.isEmpty(systemMessage)) {
            return false;
        }

        List<String> names = (List<String>) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_LIMIT_REPORT_JS_ERROR_LIST);
        if (names != null && !names.isEmpty()) {
            for (String name : names){
                // Skipping empty entries is required: every string contains "", so one blank entry
                // would otherwise limit every message.
                if(TextUtils.isEmpty(name)){
                    continue;
                }
                // A substring match. For example, the entry "TypeError" matches the message
                // "TypeError: x is undefined", and the first matching entry ends the loop.
                if (systemMessage.contains(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否开启UI节点操作日志，用于排查createView异常
     *
     * @return
     */
    public boolean enableLogNodeOP() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_LOG_NODE_OPERATION);
    }

    public boolean enableFullTrack() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_FULL_TRACK);
    }

    public boolean enableRenderTimes() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_RENDER_TIMES);
    }

    public boolean enableRealBundleSize() {
        // Reads KEY_ENABLE_BUNDLE_SIZE, whose string is enableRealBundleSize. The registered
        // default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_BUNDLE_SIZE);
    }

    public boolean enableUseMixedArrangement() {
        // The registered default is true.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_USE_MIXED_ARRANGEMENT);
    }

    /**
     * 是否使用系统View获取generateViewId方式
     *
     * @return
     */
    public boolean enableGenerateViewId() {
        // The registered default is true.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_GENERATE_VIEW_ID);
    }

    /**
     * 修复MRNBaseFragment容器不展示Toast问题
     *
     * @return
     */
    public boolean enableFixFragmentShowToast() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_FRAGMENT_TOAST);
    }

    /**
     * 修复MRNBaseFragment容器通过stopLoading桥无法隐藏Loading的问题
     *
     * @return
     */
    public boolean enableFixFragmentStopLoading() {
        // The registered default is true.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_FRAGMENT_STOP_LOADING);
    }

    /**
     * 获取新版本的沉浸式状态栏配置信息
     *
     * @param bundleName bundleName
     * @return
     */
    public Map<String, Boolean> getTranslucentStatusBarNewConfigByBundle(String bundleName) {
        // The bundle name is only checked for emptiness and is never used as a lookup key. Callers
        // receive the whole map and must index it themselves.
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }
        // The registered default is null, so a non-empty name still gets null until the map is
        // configured.
        return (Map<String, Boolean>) MRNFeatureConfigManager.INSTANCE
            .getValue(KEY_TRANS_STATUS_BAR_NEW_CONFIG_BUNDLE);
    }

    /**
     * 获取新版本的沉浸式状态栏配置信息
     *
     * @param pageName pageName
     * @return
     */
    public Map<String, Boolean> getTranslucentStatusBarNewConfigByPage(String pageName) {
        // Same shape as the bundle-level accessor: the page name only gates the call, and the
        // whole page map is returned, or null.
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        return (Map<String, Boolean>) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_TRANS_STATUS_BAR_NEW_CONFIG_PAGE);
    }

    /**
     * 是否开启SpringScrollView优化
     * @return
     */
    public boolean enableOptSpringScrollView() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_OPT_SPRING_SCROLL_VIEW);
    }

    /**
     * 是否开启标准API检查
     * @return
     */
    public boolean enableStandardApiCheck() {
        // Reads the V2 key string. The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_STANDARD_API_CHECK);
    }

    /**
     * 是否支持半屏RCF检测
     *
     * @return
     */
    public boolean enableHalfRcf() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
            .getValue(KEY_ENABLE_HALF_RCF);
    }

    /**
     * 允许上报MRNFFP指标至MSI
     *
     * @return
     */
    public boolean enableReportFFPToMsi() {
        // The registered default is true.
        return (boolean) MRNFeatureConfigManager.INSTANCE
            .getValue(KEY_ENABLE_REPORT_FFP_MSI);
    }

    /**
     * 延时获取msi同步桥调用统计数据时间
     *
     * @return
     */
    public int getMsiAPIStatisticTimeout() {
        // The cast to int requires an Integer value, as with the other int keys.
        int timeout = (int) MRNFeatureConfigManager.INSTANCE
            .getValue(KEY_GET_MSI_API_DATA_TIMEOUT);
        // Zero or negative values fall back to the default. For example, -1 returns 2000 and 3000
        // returns 3000. There is no upper bound.
        if (timeout <= 0) {
            return DEFAULT_GET_MSI_API_DATA_TIMEOUT;
        }
        return timeout;
    }

    /**
     * 是否仅允许底部弹窗只能下滑关闭
     *
     * @return
     */
    public boolean enableBottomSheetCollapsedOnly() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_BOTTOM_SHEET_COLLAPSED_ONLY);
    }

    /**
     * 是否开启MRN路由拦截优化
     * @return
     */
    public boolean enableMRNRouterOpt() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_MRN_ROUTER_OPT);
    }

    /**
     * 是否开启预加载暂停控制
     * @return
     */
    public boolean enablePreloadPauseControl() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_PRELOAD_PAUSE_CONTROL);
    }

    /**
     * 是否开启内存泄漏修复能力
     * @return
     */
    public boolean enableMemoryLeakFix() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_MEMORY_LEAK_FIX);
    }

    /**
     * 是否开启RFFragment自定义上报
     * @return
     */
    public boolean enableRFBizModuleCustomTags() {
        // The registered default is true.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_RF_BIZ_MODULE_CUSTOM_TAGS);
    }

    /**
     * 是否开启JS线程信息上报
     * @return
     */
    public boolean enableUploadJSInfo() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_UPLOAD_JS_INFO);
    }

    /**
     * 关闭字体注册失败上报
     * @return
     */
    public boolean disableFontRegisterFailReport() {
        // The registered default is false. True turns the report off.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_DISABLE_FONT_REGISTER_FAIL_REPORT);
    }

    /**
     * 是否开启嵌套容器标准化
     * @return
     */
    public boolean enableNestToStandard() {
        // The registered default is true.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_NEST_TO_STANDARD);
    }

    /**
     * 是否开启自定义滚动帧率上报(SpringScrollView)
     * @return
     */
    public boolean enableSendCustomScrollFPS() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_SEND_CUSTOM_SCROLL_FPS);
    }

    /**
     * 是否开启包回滚生效率上报
     *
     * @return
     */
    public boolean enableBundleRollbackReport() {
        // Reads the V2 key string. The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_BUNDLE_ROLLBACK_REPORT);
    }

    /**
     * 是否开启MSI桥调用生命周期同步优化
     * @return
     */
    public boolean enableInvokeComponentInRCTUIQueue() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_INVOKE_COMPONENT_IN_UI_QUEUE);
    }

    /**
     * 是否开启修复MSI分发消息线上bug
     * @return
     */
    public boolean enableFixMSIDispatchEvent() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_FIX_MSI_DISPATCH_EVENT);
    }

    /**
     * 是否开启修复codeCache导致的crash
     * @return
     */
    public boolean enableFixCodeCacheCrash() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_FIX_CODE_CACHE_CRASH);
    }

    /**
     * 是否开启修复网络请求异步回调Promise的JNI Crash
     * @return
     */
    public boolean enableFixNetWorkPromiseCrash() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_FIX_NET_WORK_PROMISE_CRASH);
    }

    /**
     * 是否开启修复添加ViewGroup重复添加视图
     * @return
     */
    public boolean enableFixReactGroupAddViewCrash() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_FIX_REACT_GROUP_ADD_VIEW_CRASH);
    }

    public boolean enableStandardCloseForModal() {
        // The registered default is false. It is separate from the bottom sheet switch, so each
        // container type is toggled on its own.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_STANDARD_CLOSE_FOR_MODAL);
    }

    public boolean enableStandardCloseForBottomSheetView() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_STANDARD_CLOSE_FOR_BOTTOM_SHEET_VIEW);
    }

    public boolean enableRichTextFeatures() {
        // Reads KEY_ENABLE_RICH_TEXT_NEW_FEATURES, with a registered default of true.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_RICH_TEXT_NEW_FEATURES);
    }

    public boolean enableFixScrollViewMaxOffset() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
                .getValue(KEY_ENABLE_FIX_SCROLLVIEW_MAXOFFSET);
    }

    /**
     * 是否开启bundle的MRNBundleCompanion对象复用
     * @return
     */
    public boolean enableMrnBundleCompanion() {
        // The registered default is true.
        return (boolean) MRNFeatureConfigManager.INSTANCE
            .getValue(KEY_ENABLE_MRN_BUNDLE_COMPANION);
    }

    /**
     * 是否修复白屏检测Crash
     * @return
     */
    public boolean enableFixWhiteScreen() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
            .getValue(KEY_ENABLE_MRN_FIX_WHITE_SCREEN);
    }

    /**
     * 是否开启MRNCrashActivityLifeCycle优化
     * @return
     */
    public boolean enableMRNCrashActivityCrashLifeCycleOpt() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE
            .getValue(KEY_ENABLE_MRN_CRASH_ACTIVITY_LIFECYCLE_OPT);
    }

    /**
     * 是否开启BR压缩
     * @return
     */
    public boolean enableL9BR() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_L9BR);
    }


    /**
     * 是否开启localCache存储优化
     *
     * @return
     */
    public boolean enableOptLocalCache() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_OPT_LOCAL_CACHE);
    }

    /**
     * 是否开启i18n读取优化
     * @return
     */
    public boolean enableOptGetI18nConfig() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_OPT_GET_I18N_CONFIG);
    }

    /**
     * 是否开启容器预载Bundle优化
     *
     * @return
     */
    public boolean enablePreloadBundleOpt() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_PRELOAD_BUNDLE_OPT);
    }

    /**
     * 是否开启容器白名单优化
     *
     * @return
     */
    public boolean enableExternalActivityOpt() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_EXTERNAL_ACTIVITY_OPT);
    }

    /**
     * 是否开启添加MRN唯一标识
     *
     * @return
     */
    public boolean enableAddIdentifyKey() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_ADD_IDENTIFY_KEY);
    }

    public boolean enableMRNLogSample() {
        // The registered default is false. It is read separately from the rate below, so callers
        // combine the switch and the rate.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_MRNLOG_SAMPLE);
    }

    public int getMRNLogSampleRate() {
        // Returns the raw int with no clamping. The default is 10, and a configured 150 or -5
        // comes back unchanged.
        return (int) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MRNLOG_SAMPLE_RATE);
    }
    public boolean disableFixScrollViewOnModal() {
        // The registered default is false.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_DISABLE_FIX_SCROLL_VIEW_ON_MODAL);
    }
}
