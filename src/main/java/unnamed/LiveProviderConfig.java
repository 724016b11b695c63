/*
 * Holds live-player settings as public static fields that loadConfig fills from A/B experiment
 * results and the getters below read. loadConfig stores the provider bucket name, then runs
 * fourteen loaders in a fixed order, each writing only its own fields. Most loaders take the
 * ABTestConfig returned for a fixed key and stop if it or its extras map is missing. They then
 * copy each present, non-null extra of the expected type inside a try that swallows exceptions, so
 * a throw keeps whatever that loader already wrote. Nothing is locked and only some fields are
 * volatile; readers see the defaults until loadConfig has run.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.abtestv2.mode.ABTestStrategyExtraBean;

import java.util.HashMap;

/**
 * LiveProviderConfig - 直播 Provider 配置与 AB 测试开关中心
 *
 * 从 ABTest 读取直播 Provider 名称以及播放器相关的开关和参数（播放器管理器配置、强制渲染/解码策略、
 * 预加载、Cronet 初始化、日志、硬件解码、音频平衡等），缓存在静态字段中供其他模块查询。
 *
 * 每项配置都有默认值，ABTest 未命中或解析异常时维持默认值。
 */
public class LiveProviderConfig {
    /**
     * Patch hook: each method except isSupported and the one-line getters checks it first and,
     * when PatchProxy takes the call, returns the dispatched result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1524989084384175104L);
    }

    /**
     * Written with the raw bucket string on every loadMediaConfig run, even when that string is
     * null or empty.
     */
    public static volatile String cronetMediaConfig;
    /**
     * Set only by the first loadPreloadRouteConfig call; false until then.
     */
    public static boolean preloadEnabled;
    public static boolean preloadAsync;
    /**
     * cronetInitAsync, vodHornAsync, audioBalanceEnabled and defaultHwDecoderEnabled stay false
     * until their loader copies a non-null Boolean, and a later missing key does not reset them.
     */
    public static boolean cronetInitAsync;
    public static boolean vodLogAsync;
    public static boolean singleLogEnabled;
    public static boolean audioBalanceEnabled;
    public static boolean vodHornAsync;

    /**
     * The default name maps to MODE_SINGLE in resolveProviderType; loadConfig replaces it only
     * with a non-empty bucket, so an empty result keeps the current name.
     */
    public static String providerName = "mtlive_provider_mt";
    public static int providerTypeMt = 3;
    public static int providerTypeKs = 2;
    public static int providerTypeTx = 1;

    public static volatile int playerStateA = 0;
    public static volatile int playerStateB = 0;
    public static volatile int playerStateC = 0;

    public static boolean forceRenderEnabled;
    public static boolean decodeEnabled;
    /**
     * -1 is also what getRenderStrategy returns while force render and decode are both off, so
     * callers get -1 both before loading and while the feature is disabled.
     */
    public static int forceRenderStrategy = -1;
    /**
     * Guard for loadPreloadRouteConfig; it is set there and never cleared in this class, so the
     * preload flags load at most once.
     */
    public static boolean configLoaded = false;
    public static volatile String playerManagerConfig;
    public static volatile long cacheTimeMillis;
    /**
     * The three preload numbers keep -1 until an experiment supplies a positive value; their
     * loaders reject zero and negatives.
     */
    public static int preloadThreads = -1;
    public static int preload4GBytes = -1;
    public static int preloadWifiBytes = -1;
    /**
     * tsFindStreamInfoEnabled and debugInfoUpgradeEnabled change only when their extra holds a
     * non-null Boolean.
     */
    public static boolean tsFindStreamInfoEnabled = false;
    public static boolean debugInfoUpgradeEnabled = false;
    public static volatile boolean dataInitialized = false;
    public static boolean defaultHwDecoderEnabled = false;

    /**
     * 加载 TS 查找流信息是否使用 KS265 的配置 (ABTest)
     */
    private static void loadTsFindStreamInfoConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1406502)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1406502);
            return;
        }
        if (context == null) {
            return;
        }
        ABTestConfig abTestConfig = com.sankuai.meituan.abtestv2.a.b(context)
                .a("ab_arena_ts_find_stream_info_use_ks265");
        if (abTestConfig == null || abTestConfig.extras == null) {
            return;
        }
        try {
            if (abTestConfig.extras.containsKey("enable_ts_find_stream_info_use_ks265")) {
                Boolean value = ABTestParamUtils.getParamValueByKey(abTestConfig.extras, "enable_ts_find_stream_info_use_ks265", Boolean.class);
                // No null check comes before this assignment, so a null result fails on unboxing,
                // the catch absorbs it and the flag keeps its old value.
                tsFindStreamInfoEnabled = value;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Debug 信息升级配置 (ABTest)
     */
    private static void loadDebugInfoUpgradeConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2134594)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2134594);
            return;
        }
        if (context == null) {
            return;
        }
        ABTestConfig abTestConfig = com.sankuai.meituan.abtestv2.a.b(context)
                .a("ab_arena_enable_debug_info_upgrade");
        if (abTestConfig == null || abTestConfig.extras == null) {
            return;
        }
        try {
            if (abTestConfig.extras.containsKey("enable_debug_info_upgrade")) {
                Boolean value = ABTestParamUtils.getParamValueByKey(abTestConfig.extras, "enable_debug_info_upgrade", Boolean.class);
                // As with the TS flag, a null value fails on unboxing inside the try and leaves
                // debugInfoUpgradeEnabled unchanged.
                debugInfoUpgradeEnabled = value;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 在上下文初始化阶段加载全部直播 Provider 相关配置。
     *
     * 关键流程：
     * 1. 记录最新 Provider 名称（优先使用 AB 测试结果，否则维持默认）
     * 2. 依次调用各 loadXxxConfig 方法加载各项参数
     *
     * @param context Android 上下文，用于访问 ABTest 服务
     */
    public static void loadConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14596616)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14596616);
            return;
        }
        // With a null context nothing is loaded, and every field keeps its default or last loaded
        // value.
        if (context == null) {
            return;
        }
        // This key is the same one getProviderConfigPair reports next to providerName.
        String provider = com.sankuai.meituan.abtestv2.a.b(context).b("ab_group_mtlive_provider_config");
        if (!TextUtils.isEmpty(provider)) {
            providerName = provider;
        }
        // loadPlayerManagerConfig relies on the context check above, as it has none of its own.
        // Calling loadConfig again refreshes every setting except the preload flags, which
        // loadPreloadRouteConfig loads only once.
        loadPlayerManagerConfig(context);
        loadForceRenderConfig(context);
        loadMediaConfig(context);
        loadPreloadRouteConfig(context);
        loadCronetInitConfig(context);
        loadVodLogAsyncConfig(context);
        loadSingleLogConfig(context);
        loadPreloadThreadsConfig(context);
        loadPreloadBytesConfig(context);
        loadAudioBalanceConfig(context);
        loadVodHornAsyncConfig(context);
        loadDefaultHwDecoderConfig(context);
        loadTsFindStreamInfoConfig(context);
        loadDebugInfoUpgradeConfig(context);
    }

    /**
     * 根据 ABTest 下发的 Provider 名称解析播放器类型。
     *
     * - provider_mt   → PrintModes.MODE_SINGLE
     * - provider_tx   → PrintModes.MODE_NONE
     * - provider_ks   → PrintModes.MODE_MULTI
     *
     * @param defaultType 名称未命中以上任一项时返回的默认类型
     * @return 解析后的播放器类型
     */
    public static int resolveProviderType(int defaultType) {
        Object[] objArr = {new Integer(defaultType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7475120)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7475120);
        }
        // Matching is exact and case-sensitive; e.g. "mtlive_provider_tx" gives MODE_NONE, while
        // "MTLIVE_PROVIDER_TX" or any other name returns defaultType. The untouched default name
        // always yields MODE_SINGLE.
        if ("mtlive_provider_mt".equals(providerName)) {
            return PrintModes.MODE_SINGLE;
        }
        if ("mtlive_provider_tx".equals(providerName)) {
            return PrintModes.MODE_NONE;
        }
        if ("mtlive_provider_ks".equals(providerName)) {
            return PrintModes.MODE_MULTI;
        }
        // Also reached when loadConfig stored a bucket outside these three names, since it accepts
        // any non-empty string.
        return defaultType;
    }

    /**
     * 加载音频平衡配置 (ABTest)
     * <p>
     * 从 ab_arena_audio_balance 实验中提取 enableAudioBalance 开关
     */
    private static void loadAudioBalanceConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2386579)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2386579);
            return;
        }
        if (context == null) {
            return;
        }
        ABTestConfig abTestConfig = com.sankuai.meituan.abtestv2.a.b(context)
                .a("ab_arena_audio_balance");
        if (abTestConfig == null || abTestConfig.extras == null) {
            return;
        }
        try {
            // The key must be present and map to a non-null Boolean; otherwise audioBalanceEnabled
            // keeps its value, which is false before any load.
            if (abTestConfig.extras.containsKey("enableAudioBalance")) {
                Boolean value = ABTestParamUtils.getParamValueByKey(abTestConfig.extras, "enableAudioBalance", Boolean.class);
                if (value != null) {
                    audioBalanceEnabled = value;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 加载强制渲染/解码策略配置。
     *
     * 从 ab_arena_callback_forcerender 实验中提取以下3个参数：
     *
     * - enable: 是否启用强制渲染
     * - enableDecode: 是否启用解码
     * - strategy: 渲染策略值
     *
     * 参数缺失、为空或解析异常时维持原值。
     *
     * @param context 用于访问 ABTest 服务的上下文
     */
    private static void loadForceRenderConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1181863)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1181863);
            return;
        }
        if (context == null) {
            return;
        }
        ABTestConfig abTestConfig = com.sankuai.meituan.abtestv2.a.b(context)
                .a("ab_arena_callback_forcerender");
        if (abTestConfig == null || abTestConfig.extras == null) {
            return;
        }
        // All three keys share one try and are read in order: if reading enableDecode throws, the
        // new enable value stays while enableDecode and strategy are skipped.
        try {
            if (abTestConfig.extras.containsKey("enable")) {
                Boolean value = ABTestParamUtils.getParamValueByKey(abTestConfig.extras, "enable", Boolean.class);
                if (value != null) {
                    forceRenderEnabled = value;
                }
            }
            if (abTestConfig.extras.containsKey("enableDecode")) {
                Boolean value = ABTestParamUtils.getParamValueByKey(abTestConfig.extras, "enableDecode", Boolean.class);
                if (value != null) {
                    decodeEnabled = value;
                }
            }
            if (abTestConfig.extras.containsKey("strategy")) {
                // strategy is read as an Integer and copied even when negative; getRenderStrategy
                // only exposes it while one of the two flags is true.
                Integer value = ABTestParamUtils.getParamValueByKey(abTestConfig.extras, "strategy", Integer.class);
                if (value != null) {
                    forceRenderStrategy = value;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies the enable extra of the default hardware decoder experiment into
     * defaultHwDecoderEnabled; an absent or null value keeps the previous setting.
     */
    private static void loadDefaultHwDecoderConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3362476)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3362476);
            return;
        }
        if (context == null) {
            return;
        }
        ABTestConfig abTestConfig = com.sankuai.meituan.abtestv2.a.b(context)
                .a("ab_arena_enable_default_hw_decoder");
        if (abTestConfig == null || abTestConfig.extras == null) {
            return;
        }
        try {
            if (abTestConfig.extras.containsKey("enable")) {
                Boolean value = ABTestParamUtils.getParamValueByKey(abTestConfig.extras, "enable", Boolean.class);
                if (value != null) {
                    defaultHwDecoderEnabled = value;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 加载 VOD Horn 异步开关配置
     */
    private static void loadVodHornAsyncConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16166495)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16166495);
            return;
        }
        if (context == null) {
            return;
        }
        ABTestConfig abTestConfig = com.sankuai.meituan.abtestv2.a.b(context)
                .a("ab_arena_vod_horn_async");
        if (abTestConfig == null || abTestConfig.extras == null) {
            return;
        }
        try {
            // vodHornAsync is switched only by an explicit non-null Boolean; a missing key leaves
            // it false or at its last value.
            if (abTestConfig.extras.containsKey("enable")) {
                Boolean value = ABTestParamUtils.getParamValueByKey(abTestConfig.extras, "enable", Boolean.class);
                if (value != null) {
                    vodHornAsync = value;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 加载 VOD Logan 异步开关配置（命中 shiyanzu1 分组时开启）
     */
    private static void loadVodLogAsyncConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7469766)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7469766);
            return;
        }
        if (context == null) {
            return;
        }
        try {
            String bucket = com.sankuai.meituan.abtestv2.a.b(context)
                    .b("ab_arena_vod_logan_async");
            // Reassigned on every call: only the bucket "shiyanzu1" turns it on, and any other
            // bucket, including null, turns it off; a throw from the lookup keeps the old value.
            vodLogAsync = "shiyanzu1".equals(bucket);
        } catch (Exception ignored) {
        }
    }

    /**
     * 加载播放器相关的 ABTest 配置
     * ab_arena_player_cronet_init_async
     */
    private static void loadCronetInitConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4389167)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4389167);
            return;
        }
        if (context == null) {
            return;
        }
        ABTestConfig abTestConfig = com.sankuai.meituan.abtestv2.a.b(context)
                .a("ab_arena_player_cronet_init_async");
        if (abTestConfig == null || abTestConfig.extras == null) {
            return;
        }
        try {
            // The extra is named strategy yet read as a Boolean; a null result leaves
            // cronetInitAsync as it was.
            if (abTestConfig.extras.containsKey("strategy")) {
                Boolean value = ABTestParamUtils.getParamValueByKey(abTestConfig.extras, "strategy", Boolean.class);
                if (value != null) {
                    cronetInitAsync = value;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 从 AB 测试中获取播放器管理器配置
     */
    private static void loadPlayerManagerConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15584780)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15584780);
            return;
        }
        // Precondition: context is non-null, since this loader has no check of its own and
        // loadConfig checks before calling. No try wraps this body, so an exception here reaches
        // loadConfig and the loaders after it do not run.
        ABTestConfig abTestConfig = com.sankuai.meituan.abtestv2.a.b(context)
                .a("ab_arena_vod_player_manager_config_22");
        if (abTestConfig == null || abTestConfig.extras == null) {
            return;
        }
        // Each extras entry maps a parameter name to an ABTestStrategyExtraBean carrying a
        // paramType and a raw paramValue.
        HashMap<String, ABTestStrategyExtraBean> strategyParams = abTestConfig.extras;
        if (!strategyParams.containsKey("player_manager_config")) {
            return;
        }
        // 仅接受 paramType 为 5 且值为字符串的参数
        ABTestStrategyExtraBean rParam = strategyParams.get("player_manager_config");
        if (rParam == null || rParam.paramType != 5) {
            return;
        }
        // paramValue is used directly rather than through ABTestParamUtils; a non-String value
        // leaves the previous config, which is null before the first success.
        Object value = rParam.paramValue;
        if (value instanceof String) {
            // Volatile write, so threads calling getPlayerManagerConfig see the new string.
            playerManagerConfig = (String) value;
            String message = "initABTestPlayerManagerPools: 获取PlayerManager成功" + playerManagerConfig;
        }
    }

    /**
     * 加载预加载开关/异步策略配置。
     *
     * 从 ab_arena_vod_player_pre_init_route_load 实验中加载以下2个参数：
     *
     * - enable: 是否启用预加载
     * - async: 预加载是否异步执行
     *
     * 实现细节：
     * - 幂等保护：configLoaded 标志确保该方法仅执行一次
     * - 参数缺失或为空时维持原值
     *
     * @param context 用于访问 ABTest 服务的上下文
     */
    public static void loadPreloadRouteConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11995493)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11995493);
            return;
        }
        if (configLoaded) {
            return;
        }
        // Set before the context and experiment checks, so even a first call with a null context
        // or no experiment uses up the single load, and later calls, including the one from
        // loadConfig, return at once.
        configLoaded = true;
        if (context == null) {
            return;
        }
        ABTestConfig abTestConfig = com.sankuai.meituan.abtestv2.a.b(context)
                .a("ab_arena_vod_player_pre_init_route_load");
        if (abTestConfig == null || abTestConfig.extras == null) {
            return;
        }
        try {
            if (abTestConfig.extras.containsKey("enable")) {
                Boolean value = ABTestParamUtils.getParamValueByKey(abTestConfig.extras, "enable", Boolean.class);
                if (value != null) {
                    preloadEnabled = value;
                }
            }
            // async is read independently of enable, so preloadAsync can be true while
            // preloadEnabled is false.
            if (abTestConfig.extras.containsKey("async")) {
                Boolean value = ABTestParamUtils.getParamValueByKey(abTestConfig.extras, "async", Boolean.class);
                if (value != null) {
                    preloadAsync = value;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 加载 4G 与 WiFi 网络下的播放器预加载字节配置 (ABTest)
     * 仅接受大于 0 的值
     */
    private static void loadPreloadBytesConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6285188)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6285188);
            return;
        }
        if (context == null) {
            return;
        }
        ABTestConfig abTestConfig = com.sankuai.meituan.abtestv2.a.b(context)
                .a("ab_arena_player_set_preload_bytes");
        if (abTestConfig == null || abTestConfig.extras == null) {
            return;
        }
        try {
            if (abTestConfig.extras.containsKey("preload4G")) {
                Integer value = ABTestParamUtils.getParamValueByKey(abTestConfig.extras, "preload4G", Integer.class);
                // Zero and negatives are dropped so -1 still means unset; e.g. preload4G 0 keeps
                // -1, while 1000 is stored.
                if (value != null && value > 0) {
                    preload4GBytes = value;
                }
            }
            if (abTestConfig.extras.containsKey("preloadwifi")) {
                Integer value = ABTestParamUtils.getParamValueByKey(abTestConfig.extras, "preloadwifi", Integer.class);
                if (value != null && value > 0) {
                    preloadWifiBytes = value;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 加载预加载线程数配置 (ABTest)
     */
    private static void loadPreloadThreadsConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16081971)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16081971);
            return;
        }
        if (context == null) {
            return;
        }
        ABTestConfig abTestConfig = com.sankuai.meituan.abtestv2.a.b(context)
                .a("ab_arena_preload_multi_threads");
        if (abTestConfig == null || abTestConfig.extras == null) {
            return;
        }
        try {
            if (abTestConfig.extras.containsKey("threads")) {
                Integer value = ABTestParamUtils.getParamValueByKey(abTestConfig.extras, "threads", Integer.class);
                // Same positive-only rule: threads 0 or below is ignored and preloadThreads stays
                // at -1 or its last positive value.
                if (value != null && value > 0) {
                    preloadThreads = value;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 加载单流日志配置 (ABTest)
     */
    private static void loadSingleLogConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4344222)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4344222);
            return;
        }
        if (context == null) {
            return;
        }
        try {
            String bucket = com.sankuai.meituan.abtestv2.a.b(context)
                    .b("ab_arena_vodSingleLog_1752475635794");
            // Like the VOD log switch, this flag is rewritten on each call and is true only for
            // the bucket "shiyanzu1".
            singleLogEnabled = "shiyanzu1".equals(bucket);
        } catch (Exception ignored) {
        }
    }

    /**
     * Always true, with no patch check and no dependence on loaded settings.
     */
    public static boolean isSupported() {
        return true;
    }

    public static boolean isAudioBalanceEnabled() {
        return audioBalanceEnabled;
    }

    public static boolean isCronetInitAsync() {
        return cronetInitAsync;
    }

    public static boolean isVodHornAsync() {
        return vodHornAsync;
    }

    public static boolean isForceRenderEnabled() {
        return forceRenderEnabled;
    }

    public static boolean isDebugInfoUpgradeEnabled() {
        return debugInfoUpgradeEnabled;
    }

    public static boolean isDecodeEnabled() {
        return decodeEnabled;
    }

    public static boolean isDefaultHwDecoderEnabled() {
        return defaultHwDecoderEnabled;
    }

    public static boolean isTsFindStreamInfoEnabled() {
        return tsFindStreamInfoEnabled;
    }

    public static long getCacheTimeMillis() {
        return cacheTimeMillis;
    }

    /**
     * Returns the loaded strategy only while force render or decode is on; e.g. enable false,
     * enableDecode true and strategy 2 give 2, while both flags false give -1 whatever strategy
     * holds.
     */
    public static int getRenderStrategy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9529089)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9529089);
        }
        if (!forceRenderEnabled && !decodeEnabled) {
            return -1;
        }
        return forceRenderStrategy;
    }

    /**
     * Null until an experiment supplies a String value with paramType 5.
     */
    public static String getPlayerManagerConfig() {
        return playerManagerConfig;
    }

    /**
     * Builds a new pair on every call from the experiment key and the current providerName, so it
     * reflects the latest loadConfig result.
     */
    @NonNull
    public static Pair<String, String> getProviderConfigPair() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1490768)) {
            return (Pair) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1490768);
        }
        return new Pair<>("ab_group_mtlive_provider_config", providerName);
    }

    public static String getProviderName() {
        return providerName;
    }

    /**
     * 从 ABTest 中读取 ab_arena_mtcronet_media_config_android 的分组值作为 Cronet 媒体配置。
     *
     * @param context 用于访问 ABTest 服务的上下文
     */
    private static void loadMediaConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16080422)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16080422);
            return;
        }
        if (context == null) {
            return;
        }
        // No try wraps this lookup, so if it throws, the exception reaches loadConfig and the
        // loaders after this one do not run.
        String bucket = com.sankuai.meituan.abtestv2.a.b(context)
                .b("ab_arena_mtcronet_media_config_android");
        LiveProviderConfig.cronetMediaConfig = bucket;
    }
}
