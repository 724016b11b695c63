/*
 * Resolves an MSC jump link for a chat entry from a Horn-delivered routing config, looking first
 * at the chat scene code and then at the channel. Config is read lazily from the Horn cache on the
 * first lookup, or pushed through the registered Horn callback. Both paths parse the JSON into
 * static whitelists and per-key gray items and notify the optional update listener. getJumpUrl,
 * getRouteUrl and hasJumpUrl all funnel into getMscJumpUrl, which checks the whitelists, starts a
 * session-page preload that may add preloadIdentityId to the caller's map, and then picks a gray
 * item and applies a uuid-hash percentage bucket unless the link is standard.
 */
package com.meituan.android.ptcommonim.router.horn;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

import java.util.List;
import java.util.Map;

import unnamed.ChatPreloadUtil;
import unnamed.PtimMetricReporter;
import unnamed.LoganLogger;
import unnamed.JsonUtils3;
import unnamed.AppContextHolder6;
import unnamed.UrlRouter;
import unnamed.HornConfigUtil;

public class PTIMRouterConfigHornUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-92609363205748712L);
    }

    /**
     * Becomes true after the first lazy cache read or after any Horn callback, including a failed
     * one; from then on loadConfig no longer reads the cache.
     */
    public static boolean configLoaded = false;
    /**
     * Guards registerHornListener so that Horn.register runs at most once per process.
     */
    public static boolean listenerRegistered = false;
    public static JsonObject configJson;
    /**
     * Cached device uuid used for gray bucketing; it is fetched only when a non-standard lookup
     * finds it empty.
     */
    public static String uuid = "";
    /**
     * Single listener slot, called after each lazy load and after each successful Horn push.
     */
    public static OnHornConfigUpdateListener configUpdateListener;
    /**
     * Starts empty and is assigned by setHornKey before every cache read or registration, so those
     * calls never use the empty value.
     */
    public static String hornKey = "";
    /**
     * Channel codes kept as strings; a short channel is matched through String.valueOf, so 12
     * matches the entry "12".
     */
    public static List<String> channelWhiteList;
    public static List<String> chatSceneCodeWhiteList;
    /**
     * Gray items keyed by the decimal string of the channel.
     */
    public static Map<String, RouterConfigGrayItem> channelRouterConfig;
    public static Map<String, RouterConfigGrayItem> chatSceneCodeRouterConfig;
    /**
     * Maps an incoming scene code to the scene code that getRouteUrl actually looks up.
     */
    public static Map<String, String> realChatSceneCodeRouterConfig;

    /**
     * One routing target: the MSC app and path to open, and the percent of devices (0 to 100) that
     * get it when the link is not standard; it is populated from the config JSON through a
     * TypeToken.
     */
    @Keep
    static class RouterConfigGrayItem {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String mscAppId; // MSC应用ID
        public String mscTargetPath; // MSC应用路径
        public int percent; // 灰度百分比

        public RouterConfigGrayItem() {
        }
    }

    /**
     * 延迟加载 Horn 配置
     */
    private static void loadConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a redirect accepts this call, PatchProxy handles it and the body below is skipped;
        // the same guard opens every method in this class.
        if (PatchProxy.isSupport(args, null, redirect, 896178)) {
            PatchProxy.accessDispatch(args, null, redirect, 896178);
            return;
        }
        // The key must be set before Horn.accessCache, because it starts empty.
        setHornKey();
        if (!configLoaded) {
            // If the cache is empty, the parse yields nothing and parseHornConfig keeps the
            // current values. configLoaded still becomes true, so only a later Horn push can fill
            // the config.
            configJson = JsonUtils3.parseJsonObject(Horn.accessCache(hornKey));
            parseHornConfig(configJson);
            configLoaded = true;
            // Unlike the push path, the listener is notified here even when the cache gave no
            // usable config.
            if (configUpdateListener != null) {
                configUpdateListener.onConfigUpdate();
            }
        }
    }

    /**
     * 获取MSC跳链
     *
     * @param wmChannel    渠道编码
     * @param chatSceneCode 会话码 - 优先按此查找跳链
     * @param customParams 额外参数
     * @param isStandard   是否是标准跳链，true 时跳过灰度比例校验
     */
    public static String getMscJumpUrl(short wmChannel, String chatSceneCode, Map<String, String> customParams, boolean isStandard) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Short(wmChannel), chatSceneCode, customParams, new Byte(isStandard ? (byte) 1 : (byte) 0)}, null, redirect, 470198)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Short(wmChannel), chatSceneCode, customParams, new Byte(isStandard ? (byte) 1 : (byte) 0)}, null, redirect, 470198);
        }
        // An empty string is the "no link" result for every branch.
        String targetUrl = "";
        LoganLogger.log("PTIMRouterConfigHornUtil 获取 MSC 跳链 是否标准跳链:" + isStandard + " 参数：" + JsonUtils3.toJsonString(customParams));
        // The scene-code whitelist is checked first, so a listed scene code wins even when the
        // channel is also listed. A scene code that is listed but has no gray item yields an empty
        // link and does not fall back to the channel.
        if (isChatSceneWhiteListed(chatSceneCode)) {
            UrlRouter.prepareRouterParams(customParams);
            LoganLogger.log("PTIMRouterConfigHornUtil 命中chatSceneCode白名单 chatSceneCode:" + chatSceneCode);
            // The preload runs before the link is chosen, so a preloadIdentityId it adds to
            // customParams ends up in the built URL. It still runs when the gray check later
            // returns an empty link.
            preloadSessionPage(wmChannel, chatSceneCode, customParams);
            targetUrl = getChatSceneJumpUrl(chatSceneCode, customParams, isStandard);
        } else if (isChannelWhiteListed(wmChannel)) {
            UrlRouter.prepareRouterParams(customParams);
            LoganLogger.log("PTIMRouterConfigHornUtil 命中channel白名单 channel:" + wmChannel);
            // The channel branch still passes chatSceneCode to the preload, because the business
            // gray check is keyed by scene code.
            preloadSessionPage(wmChannel, chatSceneCode, customParams);
            targetUrl = getChannelJumpUrl(wmChannel, customParams, isStandard);
        }
        LoganLogger.log("PTIMRouterConfigHornUtil 获取 MSC 跳链 结果:" + targetUrl);
        // With null params (as hasJumpUrl passes), entranceSource is empty and no metric is
        // reported; the success flag reported is simply whether targetUrl is non-empty.
        String entranceSource = customParams == null ? "" : customParams.get("entranceSource");
        if (customParams != null) {
            PtimMetricReporter.reportStandardRouter(wmChannel, chatSceneCode, isStandard, !TextUtils.isEmpty(targetUrl), entranceSource, targetUrl);
        }
        return targetUrl;
    }

    /**
     * 获取渠道跳链
     */
    public static String getChannelJumpUrl(short wmChannel, Map<String, String> customParams, boolean isStandard) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Short(wmChannel), customParams, new Byte(isStandard ? (byte) 1 : (byte) 0)}, null, redirect, 8793579)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Short(wmChannel), customParams, new Byte(isStandard ? (byte) 1 : (byte) 0)}, null, redirect, 8793579);
        }
        // loadConfig only does work on the first call; afterwards this reads whatever the cache or
        // the last push left.
        loadConfig();
        if (channelRouterConfig == null || channelRouterConfig.isEmpty()) {
            return "";
        }
        // Map keys are decimal strings, so channel 12 is looked up as "12"; an unknown key yields
        // a null item and therefore an empty link.
        String channelKey = String.valueOf(wmChannel);
        return getGrayItemJumpUrl(channelRouterConfig.get(channelKey), customParams, isStandard);
    }

    /**
     * 获取会话码跳链
     */
    public static String getChatSceneJumpUrl(String chatSceneCode, Map<String, String> customParams, boolean isStandard) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{chatSceneCode, customParams, new Byte(isStandard ? (byte) 1 : (byte) 0)}, null, redirect, 5647307)) {
            return (String) PatchProxy.accessDispatch(new Object[]{chatSceneCode, customParams, new Byte(isStandard ? (byte) 1 : (byte) 0)}, null, redirect, 5647307);
        }
        loadConfig();
        // An empty scene code returns before the lookup, so it can never match a config key.
        if (chatSceneCodeRouterConfig == null || chatSceneCodeRouterConfig.isEmpty() || TextUtils.isEmpty(chatSceneCode)) {
            return "";
        }
        return getGrayItemJumpUrl(chatSceneCodeRouterConfig.get(chatSceneCode), customParams, isStandard);
    }

    /**
     * 从灰度项获取跳链
     */
    public static String getGrayItemJumpUrl(RouterConfigGrayItem item, Map<String, String> customParams, boolean isStandard) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{item, customParams, new Byte(isStandard ? (byte) 1 : (byte) 0)}, null, redirect, 13739555)) {
            return (String) PatchProxy.accessDispatch(new Object[]{item, customParams, new Byte(isStandard ? (byte) 1 : (byte) 0)}, null, redirect, 13739555);
        }
        // A null item means the key has no routing entry.
        if (item == null) {
            return "";
        }
        // Standard links skip both the uuid fetch and the percentage check.
        if (TextUtils.isEmpty(uuid) && !isStandard) {
            uuid = GetUUID.getInstance().getSyncUUID(AppContextHolder6.getAppContext(), null);
        }
        // Without a uuid a non-standard link cannot be bucketed, so it gets no link.
        if (TextUtils.isEmpty(uuid) && !isStandard) {
            return "";
        }
        // The bucket is abs(hash) mod 100, which gives 0 to 99. With percent 30, buckets 0 to 29
        // pass, which is about 30% of devices; 0 admits none and 100 admits all. The same uuid
        // always lands in the same bucket, so a device's result stays stable while percent is
        // unchanged.
        long id = Math.abs(uuid.hashCode()) % 100;
        long percent = item.percent;
        LoganLogger.log("PTIMRouterConfigHornUtil 白名单校验 uuid:" + uuid + " grayId:" + id + " percent:" + percent);
        if (id < percent || isStandard) {
            return UrlRouter.buildMscUrl(item.mscAppId, item.mscTargetPath, customParams, "8");
        }
        return "";
    }

    /**
     * 判断channel是否在白名单中
     */
    private static boolean isChannelWhiteListed(short wmChannel) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Short(wmChannel)}, null, redirect, 5504273)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Short(wmChannel)}, null, redirect, 5504273)).booleanValue();
        }
        loadConfig();
        boolean ret = true;
        // A null list, meaning no config yet or no such section, counts as not whitelisted.
        if (channelWhiteList != null && channelWhiteList.contains(String.valueOf(wmChannel))) {
            return ret;
        }
        ret = false;
        return ret;
    }

    /**
     * 判断chatSceneCode是否在白名单中
     */
    private static boolean isChatSceneWhiteListed(String chatSceneCode) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{chatSceneCode}, null, redirect, 1704774)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{chatSceneCode}, null, redirect, 1704774)).booleanValue();
        }
        loadConfig();
        boolean ret = true;
        // Same rule as the channel check: a list that has not been loaded matches nothing.
        if (chatSceneCodeWhiteList != null && chatSceneCodeWhiteList.contains(chatSceneCode)) {
            return ret;
        }
        ret = false;
        return ret;
    }

    /**
     * Horn 配置变更回调
     *
     * @param success  是否加载成功
     * @param jsonData 配置数据
     */
    private static void onHornConfigChanged(boolean success, String jsonData) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), jsonData}, null, redirect, 16708362)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), jsonData}, null, redirect, 16708362);
            return;
        }
        // The flag is set even on failure, so loadConfig will not fall back to the cache
        // afterwards. On failure only configJson is cleared: the lists and maps parsed earlier
        // stay in use, and the listener is not called.
        configLoaded = true;
        if (!success || TextUtils.isEmpty(jsonData)) {
            configJson = null;
        } else {
            configJson = JsonUtils3.parseJsonObject(jsonData);
            parseHornConfig(configJson);
            if (configUpdateListener != null) {
                configUpdateListener.onConfigUpdate();
            }
        }
    }

    /**
     * 解析 Horn 配置
     *
     * @param jsonData 配置数据
     */
    private static void parseHornConfig(JsonObject jsonData) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{jsonData}, null, redirect, 2808480)) {
            PatchProxy.accessDispatch(new Object[]{jsonData}, null, redirect, 2808480);
            return;
        }
        // A null config leaves every previously parsed list and map untouched.
        if (jsonData == null) {
            LoganLogger.log("PTIMRouterConfigHornUtil parseHorn jsonData 为null");
            return;
        }
        LoganLogger.log("PTIMRouterConfigHornUtil parseHorn jsonData:" + JsonUtils3.toJsonString(jsonData));

        // Each section is parsed on its own; a missing whitelist array keeps the previous list,
        // and a parse error is only logged while the other sections still update.
        JsonArray channelWhiteListArray = JsonUtils3.getJsonArray(jsonData, "channelWhiteList");
        if (channelWhiteListArray != null) {
            try {
                channelWhiteList = JsonUtils3.fromJsonElementType(channelWhiteListArray, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                LoganLogger.log("PTIMRouterConfigHornUtil parse channelWhiteList fail " + e.getMessage());
            }
        }
        JsonArray chatSceneCodeWhiteListArray = JsonUtils3.getJsonArray(jsonData, "chatSceneCodeWhiteList");
        if (chatSceneCodeWhiteListArray != null) {
            try {
                chatSceneCodeWhiteList = JsonUtils3.fromJsonElementType(chatSceneCodeWhiteListArray, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                LoganLogger.log("PTIMRouterConfigHornUtil parse chatSceneCodeWhiteList fail " + e.getMessage());
            }
        }
        try {
            // The two gray-item maps share one type, String to RouterConfigGrayItem, so channel
            // and scene-code entries have the same shape.
            channelRouterConfig = JsonUtils3.fromJsonElementType(JsonUtils3.getJsonObject(jsonData, "channelRouterConfig"), TypeToken.getParameterized(Map.class, String.class, RouterConfigGrayItem.class).getType());
        } catch (Exception e2) {
            LoganLogger.log("PTIMRouterConfigHornUtil parse channelRouterConfigMap fail " + e2.getMessage());
        }
        try {
            chatSceneCodeRouterConfig = JsonUtils3.fromJsonElementType(JsonUtils3.getJsonObject(jsonData, "chatSceneCodeRouterConfig"), TypeToken.getParameterized(Map.class, String.class, RouterConfigGrayItem.class).getType());
        } catch (Exception e3) {
            LoganLogger.log("IMEntranceHornUtil parse chatSceneCodeRouterConfigMap fail " + e3.getMessage());
        }
        try {
            // Unlike the other maps, this one holds plain strings: the source scene code maps to
            // its replacement code.
            realChatSceneCodeRouterConfig = JsonUtils3.fromJsonElementType(JsonUtils3.getJsonObject(jsonData, "realChatSceneCodeRouterConfig"), TypeToken.getParameterized(Map.class, String.class, String.class).getType());
        } catch (Exception e3) {
            LoganLogger.log("IMEntranceHornUtil parse chatSceneCodeRouterConfigMap fail " + e3.getMessage());
        }
    }

    /**
     * 会话页预请求逻辑
     */
    private static void preloadSessionPage(short wmChannel, String chatSceneCode, Map<String, String> customParams) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Short(wmChannel), chatSceneCode, customParams}, null, redirect, 4624694)) {
            PatchProxy.accessDispatch(new Object[]{new Short(wmChannel), chatSceneCode, customParams}, null, redirect, 4624694);
            return;
        }
        // A map is needed both to build the preload request and to receive the returned id;
        // hasJumpUrl passes null, so it never preloads.
        if (customParams == null || customParams.isEmpty()) {
            LoganLogger.log("PTIMRouterConfigHornUtil 跳链参数为空，不做会话页预请求");
            return;
        }

        // 检查总开关
        if (!HornConfigUtil.isChatListPreloadSwitch()) {
            LoganLogger.log("PTIMRouterConfigHornUtil 会话页预请求总开关关闭");
            return;
        }

        // 检查业务灰度配置
        if (!HornConfigUtil.isPreloadImSwitchByBiz(chatSceneCode)) {
            LoganLogger.log("PTIMRouterConfigHornUtil 未命中会话页预请求业务灰度 chatSceneCode:" + chatSceneCode);
            return;
        }

        // An empty id means no preload was started, and the map is left unchanged.
        String preloadIdentityId = ChatPreloadUtil.startPreload(wmChannel, chatSceneCode, customParams);
        if (!TextUtils.isEmpty(preloadIdentityId)) {
            // This writes into the caller's map, so callers that reach the preload must pass a
            // mutable map.
            customParams.put("preloadIdentityId", preloadIdentityId);
            LoganLogger.log("PTIMRouterConfigHornUtil 会话页预请求已发起 preloadIdentityId:" + preloadIdentityId);
        }
    }

    /**
     * 注册 Horn 配置监听器
     */
    public static void registerHornListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16424331)) {
            PatchProxy.accessDispatch(args, null, redirect, 16424331);
            return;
        }
        // The key is assigned before the flag check so that a registration never uses an empty
        // key.
        setHornKey();
        if (!listenerRegistered) {
            // The lambda forwards every Horn update to onHornConfigChanged, which re-parses and
            // replaces the static config.
            Horn.register(hornKey, (success, jsonData) -> onHornConfigChanged(success, jsonData));
            listenerRegistered = true;
        }
    }

    /**
     * 获取跳链接
     *
     * @param wmChannel    渠道编码
     * @param chatSceneCode 会话码 - 优先按此查找跳链
     * @param customParams 额外参数
     */
    public static String getJumpUrl(short wmChannel, String chatSceneCode, Map<String, String> customParams) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Short(wmChannel), chatSceneCode, customParams}, null, redirect, 16729747)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Short(wmChannel), chatSceneCode, customParams}, null, redirect, 16729747);
        }
        // Always non-standard, so the uuid percentage bucket decides whether a link is returned.
        return getMscJumpUrl(wmChannel, chatSceneCode, customParams, false);
    }

    /**
     * 获取转发页跳链: a scene code listed in realChatSceneCodeRouterConfig is first replaced by the
     * real scene code it maps to, then the MSC link is looked up as in getMscJumpUrl.
     */
    public static String getRouteUrl(short wmChannel, String chatSceneCode, Map<String, String> customParams, boolean isStandard) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Short(wmChannel), chatSceneCode, customParams, new Byte(isStandard ? (byte) 1 : (byte) 0)}, null, redirect, 3391507)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Short(wmChannel), chatSceneCode, customParams, new Byte(isStandard ? (byte) 1 : (byte) 0)}, null, redirect, 3391507);
        }
        // The config is loaded before the mapping is read, because the mapping comes from the same
        // Horn config.
        loadConfig();
        String realChatSceneCode = chatSceneCode;
        // The mapping applies only when the target code is non-empty. For example, with a config
        // entry mapping "A" to "B", the whitelist check, the preload, the gray item and the metric
        // all use "B".
        if (realChatSceneCodeRouterConfig != null && !TextUtils.isEmpty(chatSceneCode)
                && !TextUtils.isEmpty(realChatSceneCodeRouterConfig.get(chatSceneCode))) {
            realChatSceneCode = realChatSceneCodeRouterConfig.get(chatSceneCode);
            LoganLogger.log("PTIMRouterConfigHornUtil chatSceneCode:" + chatSceneCode + " 映射为:" + realChatSceneCode);
        }
        return getMscJumpUrl(wmChannel, realChatSceneCode, customParams, isStandard);
    }

    /**
     * 判断是否有跳链
     *
     * @param wmChannel    渠道编码
     * @param chatSceneCode 会话码 - 优先按此查找跳链
     */
    public static boolean hasJumpUrl(short wmChannel, String chatSceneCode) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Short(wmChannel), chatSceneCode}, null, redirect, 9816614)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Short(wmChannel), chatSceneCode}, null, redirect, 9816614)).booleanValue();
        }
        // This is a non-standard lookup with null params: the gray bucket still applies, but no
        // preload is started and no metric is reported.
        return !TextUtils.isEmpty(getMscJumpUrl(wmChannel, chatSceneCode, null, false));
    }

    /**
     * 设置 Horn 配置 key
     */
    private static void setHornKey() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, redirect, 8325550)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, 8325550);
        } else {
            // The key is a constant, so calling this repeatedly only reassigns the same value.
            hornKey = "ptim_router_config_b";
        }
    }

    /**
     * 设置 Horn 配置更新回调
     */
    public static void setHornConfigUpdateListener(OnHornConfigUpdateListener listener) {
        // A single slot, so a new listener replaces the old one and null clears it. A config that
        // is already loaded is not replayed to the new listener.
        configUpdateListener = listener;
    }
}
