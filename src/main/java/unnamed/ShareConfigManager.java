/*
 * Holds share feature switches that come from Horn remote configuration. Some values arrive
 * through callbacks that initConfigs registers, and the query methods read others lazily from
 * Horn's local cache. Each load* callback acts only on a successful fetch and writes static
 * fields, which the getters then return. The channel-control JSON is shared between its callback
 * and many getters, and each getter fills it from the cache while it is still null. Redirect
 * settings keep their own two-level cache of raw text and parsed object. The lch-transform,
 * picture-control and short-url getters re-read and re-parse the cache on every call, and most
 * methods first offer the call to a Robust patch.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.meituan.android.common.horn.Horn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.PTCustomConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

// 分享相关 Horn 配置管理工具类
public class ShareConfigManager {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw Horn cache text for the redirect list. Once it is non-null, getRedirectConfig does not
     * read it from Horn again and keeps using the first value it found.
     */
    public static String redirectJsonRaw;
    /**
     * Parsed inner redirect object. It stays null, and is re-derived on each call, when the raw
     * text has no object under android_share_redirect_list.
     */
    public static JsonObject redirectJsonCache;
    /**
     * Channel-control config shared by most getters below. It is filled lazily from the Horn cache
     * while null and is replaced by loadChannelControl when a non-empty response arrives. If the
     * cache cannot be parsed it stays null, and every getter tries the cache read again.
     */
    public static JsonObject channelControlJson;

    //region 海报更新功能开关配置控制
    public static boolean posterUpdateEnable;

    /**
     * Horn callback for share_poster_update_config. A failed fetch leaves the flag as it was, so
     * until a successful callback it keeps the Java default of false. A body that cannot be parsed
     * turns the flag on.
     */
    private static void loadPosterUpdateConfig(boolean isSuccess, String response) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array handed to the patch
        // dispatcher. The same packing is used by every patched method here.
        Object[] args = {new Byte(isSuccess ? (byte) 1 : (byte) 0), response};
        // When a Robust patch is installed for this method, the patch runs instead and the body
        // below is skipped. The same guard opens most methods in this class.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13873121)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13873121);
            return;
        }
        if (!isSuccess) {
            return;
        }
        JsonObject jsonObject = JsonConfigUtils.parseObject(response);
        if (jsonObject == null) {
            posterUpdateEnable = true;
            return;
        }
        // true is the default handed to the helper for a missing key.
        posterUpdateEnable = JsonConfigUtils.getBoolean(jsonObject, "android_share_poster_update_config", true);
    }
    //endregion

    //region 截屏分享控制配置
    public static boolean screenshotQrViewEnable;
    public static boolean screenshotShareDowngrade;

    /**
     * Horn callback for share_screenshot_config. A body that cannot be parsed restores the
     * defaults (QR view shown, no downgrade), and a failed fetch changes nothing.
     */
    private static void loadScreenshotConfig(boolean isSuccess, String response) {
        Object[] args = {new Byte(isSuccess ? (byte) 1 : (byte) 0), response};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5586846)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5586846);
            return;
        }
        if (!isSuccess) {
            return;
        }
        JsonObject jsonObject = JsonConfigUtils.parseObject(response);
        if (jsonObject == null) {
            screenshotQrViewEnable = true;
            screenshotShareDowngrade = false;
            return;
        }
        screenshotQrViewEnable = JsonConfigUtils.getBoolean(jsonObject, "android_screenshot_qrview_control", true);
        screenshotShareDowngrade = JsonConfigUtils.getBoolean(jsonObject, "android_screenshot_share_downgrade", false);
    }
    //endregion

    //region 截图分享回滚开关
    public static final AtomicBoolean screenshotConfigLoaded;
    /**
     * Read once from the Horn cache by initScreenshotFallback. Later screenshot callbacks do not
     * update it.
     */
    public static boolean screenshotFixFallback;
    /**
     * Set together with screenshotFixFallback from the same cached object.
     */
    public static boolean saveImgDisabled;

    //endregion
    //region 自定义渠道控制开关配置
    public static final AtomicBoolean customChannelLoaded;
    /**
     * Latched from the cached channel config on the first isCustomChannelEnabled call that finds a
     * config. Later changes to channelControlJson do not alter it.
     */
    public static boolean customChannelEnable;
    /**
     * Rule for the current device only. It stays null unless the fold-device config lists
     * Build.MODEL with a positive min_width.
     */
    public static DeviceWidthRule<String, Integer> foldDeviceRule;

    /**
     * Horn callback for share_screenshot_device_config. It scans
     * android_fold_device_disable_config and takes the first entry whose model equals Build.MODEL
     * and whose min_width is above zero. For example,
     * [{"model":"X","min_width":0},{"model":"X","min_width":600}] on a device whose model is X
     * yields the rule (X, 600). Any exception while reading, such as an element that is not an
     * object, clears the rule.
     */
    private static void loadFoldDeviceConfig(boolean isSuccess, String response) {
        Object[] args = {new Byte(isSuccess ? (byte) 1 : (byte) 0), response};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16685306)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16685306);
            return;
        }
        if (!isSuccess) {
            return;
        }
        try {
            JsonObject jsonObject = JsonConfigUtils.parseObject(response);
            if (jsonObject == null) {
                foldDeviceRule = null;
            }
            JsonArray jsonArray = JsonConfigUtils.getJsonArray(jsonObject, "android_fold_device_disable_config");
            if (jsonArray == null) {
                return;
            }
            String curModel = Build.MODEL;
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject item = (JsonObject) jsonArray.get(i);
                String model = JsonConfigUtils.getString(item, "model");
                // -1 marks a missing width, so the > 0 check below rejects it.
                int minWidth = JsonConfigUtils.getInt(item, "min_width", -1);
                // The model must match Build.MODEL exactly, including case.
                if (!TextUtils.isEmpty(model) && TextUtils.equals(model, curModel) && minWidth > 0) {
                    foldDeviceRule = new DeviceWidthRule<>(model, minWidth);
                    break;
                }
            }
        } catch (Exception e) {
            foldDeviceRule = null;
        }
    }

    /**
     * Horn callback for android_share_channel_control. An empty body keeps the config already
     * held, and a non-empty one replaces it with whatever the parse returns.
     */
    private static void loadChannelControl(boolean isSuccess, String response) {
        Object[] args = {new Byte(isSuccess ? (byte) 1 : (byte) 0), response};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16426745)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16426745);
            return;
        }
        if (!isSuccess) {
            return;
        }
        if (!TextUtils.isEmpty(response)) {
            channelControlJson = JsonConfigUtils.parseObject(response);
        }
    }
    //endregion

    //region 微信分享传感器配置
    public static final Gson gson;
    public static boolean orgSensorEnable;
    public static boolean posterCustomEnable;

    /**
     * Horn callback for android_share_org_banned_sensor. The flag stays false until a successful
     * read of share_wechat_org_sensor_enable, and a body that cannot be parsed resets it to false.
     */
    private static void loadOrgSensorConfig(boolean isSuccess, String response) {
        Object[] args = {new Byte(isSuccess ? (byte) 1 : (byte) 0), response};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14367142)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14367142);
            return;
        }
        if (!isSuccess) {
            return;
        }
        JsonObject jsonObject = JsonConfigUtils.parseObject(response);
        if (jsonObject == null) {
            orgSensorEnable = false;
            return;
        }
        orgSensorEnable = JsonConfigUtils.getBoolean(jsonObject, "share_wechat_org_sensor_enable", false);
    }
    //endregion

    public static boolean shareAiEnable;

    public ShareConfigManager() {
    }

    static {
        com.meituan.android.paladin.a.c(-6135374213155478924L);
        // Defaults that hold before any Horn callback or cache read. posterUpdateEnable,
        // screenshotShareDowngrade and orgSensorEnable are not set here and so start at false.
        screenshotQrViewEnable = true;
        screenshotConfigLoaded = new AtomicBoolean(false);
        screenshotFixFallback = false;
        saveImgDisabled = false;
        customChannelLoaded = new AtomicBoolean(false);
        customChannelEnable = true;
        foldDeviceRule = null;
        gson = new Gson();
        posterCustomEnable = true;
        shareAiEnable = true;
    }

    /**
     * Registers the four Horn listeners. Until it runs and a fetch succeeds, the callback-backed
     * getters isPosterUpdateEnabled and isOrgSensorEnabled only report their defaults. Screenshot
     * registration comes last and also seeds the screenshot fallback flags from the cache.
     */
    public static void initConfigs() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2332731)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2332731);
            return;
        }
        registerPosterUpdateConfig();
        registerOrgSensorConfig();
        registerChannelControl();
        registerScreenshotConfig();
    }

    public static void registerScreenshotConfig() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13391703)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13391703);
            return;
        }
        // Seeds the fallback flags from the cache before the listeners are added, so the flags are
        // set even if no fetch ever arrives.
        initScreenshotFallback();
        Horn.register("share_screenshot_config", ShareConfigManager::loadScreenshotConfig);
        Horn.register("share_screenshot_device_config", ShareConfigManager::loadFoldDeviceConfig);
    }

    private static void initScreenshotFallback() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8064308)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8064308);
            return;
        }
        // 只在首次调用时从缓存读取
        if (screenshotConfigLoaded.compareAndSet(false, true)) {
            try {
                JsonObject jsonObject = JsonConfigUtils.parseObject(Horn.accessCache("share_screenshot_config"));
                screenshotFixFallback = JsonConfigUtils.getBoolean(jsonObject, "screen_share_pic_fix_fallback", false);
                saveImgDisabled = JsonConfigUtils.getBoolean(jsonObject, "android_screenshot_saveImg_disable", false);
            } catch (Exception ex) {
                screenshotFixFallback = false;
            }

            ShareLogger.log("初始化图片回滚开关： " + screenshotFixFallback);
        }
    }

    /**
     * Returns false when no channel config can be found at all, even though customChannelEnable
     * starts true. Otherwise it reads share_channel_bean_custom_enable (default true) only on the
     * first call that finds a config, then returns that latched value and logs it on each call.
     */
    public static boolean isCustomChannelEnabled() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7745338)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7745338);
        } else {
            // Same lazy fill as the other channel-config getters. A cache miss leaves the field
            // null, so the next call tries again.
            if (channelControlJson == null) {
                channelControlJson = JsonConfigUtils.parseObject(Horn.accessCache("android_share_channel_control"));
            }

            if (channelControlJson == null) {
                return false;
            } else {
                // Latches the first value read. Callers that arrive at the same time may all pass
                // the null checks, but only one writes the flag.
                if (customChannelLoaded.compareAndSet(false, true)) {
                    customChannelEnable = JsonConfigUtils.getBoolean(channelControlJson, "share_channel_bean_custom_enable", true);
                }

                ShareLogger.log("自定义渠道数据回调功能开关：" + customChannelEnable);
                return customChannelEnable;
            }
        }
    }

    /**
     * Listens for share_poster_update_config and routes each result to loadPosterUpdateConfig.
     */
    public static void registerPosterUpdateConfig() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6449308)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6449308);
            return;
        }
        Horn.register("share_poster_update_config", ShareConfigManager::loadPosterUpdateConfig);
    }

    public static void registerChannelControl() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14296858)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14296858);
            return;
        }
        Horn.register("android_share_channel_control", ShareConfigManager::loadChannelControl);
    }

    public static void registerOrgSensorConfig() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10173545)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10173545);
            return;
        }
        Horn.register("android_share_org_banned_sensor", ShareConfigManager::loadOrgSensorConfig);
    }

    /**
     * Plain read of the callback-set flag, with no patch redirect and no cache fallback.
     */
    public static boolean isPosterUpdateEnabled() {
        return posterUpdateEnable;
    }

    /**
     * Uses channelPrefix as a whole key in the channel config, with default false. See
     * getChannelControlFlag for the case where no config exists.
     */
    public static boolean isChannelEnabled(String channelPrefix) {
        Object[] args = {channelPrefix};
        return !PatchProxy.isSupport(args, null, changeQuickRedirect, 12286080) ? getChannelControlFlag(channelPrefix, false) : (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12286080);
    }

    public static boolean isOrgSensorEnabled() {
        return orgSensorEnable;
    }

    /**
     * Finds the channel array for a page cid in ShareConfig's channel config text. Entries are
     * walked in JSON order and the first key that is a prefix of cid wins: with keys "ab" then
     * "a", cid "abc" gets the "ab" entry's channel array. Returns null for missing or unparsable
     * text, an empty cid, no matching key, or a matched value that is not an object holding a
     * channel array.
     */
    public static JsonArray getChannelArray(String cid) {
        Object[] args = {cid};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2836616)) {
            return (JsonArray) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2836616);
        } else {
            String channelListStr = ShareConfig.getInstance().getChannelConfig();
            if (channelListStr == null) {
                return null;
            } else {
                JsonObject json = null;

                try {
                    // Parse errors, and top-level values that are not objects, are swallowed and
                    // leave json null.
                    json = (new JsonParser()).parse(channelListStr).getAsJsonObject();
                } catch (Exception ignored) {
                }

                if (json == null) {
                    return null;
                } else {
                    // 取第一个作为 cid 前缀的配置项
                    JsonElement item = null;
                    Iterator<Map.Entry<String, JsonElement>> iterator = json.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, JsonElement> entry = iterator.next();
                        // The isEmpty check keeps startsWith from running on a null cid. An empty
                        // cid matches nothing, so the result is null.
                        if (!TextUtils.isEmpty(cid) && cid.startsWith(entry.getKey())) {
                            item = entry.getValue();
                            break;
                        }
                    }

                    JsonArray channelsArray = null;
                    if (item != null) {
                        try {
                            JsonObject object = item.getAsJsonObject();
                            if (object == null) {
                                return null;
                            }

                            channelsArray = object.getAsJsonArray("channel");
                        } catch (Exception ex) {
                            channelsArray = null;
                        }
                    }

                    return channelsArray;
                }
            }
        }
    }

    /**
     * True only when the array share_channel_filter_control in the channel config holds the
     * channel as a string element, matched by JsonPrimitive equality. Any missing piece gives
     * false.
     */
    public static boolean isChannelFiltered(String channel) {
        Object[] args = {channel};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13120633)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13120633);
        } else {
            if (channelControlJson == null) {
                channelControlJson = JsonConfigUtils.parseObject(Horn.accessCache("android_share_channel_control"));
            }

            if (channelControlJson == null) {
                return false;
            } else {
                JsonArray array = JsonConfigUtils.getJsonArray(channelControlJson, "share_channel_filter_control");
                if (array == null) {
                    return false;
                }
                return array.contains(new JsonPrimitive(channel));
            }
        }
    }

    /**
     * Builds the page cid blacklist from appshare_pageCid_blackList in the lch-transform cache,
     * which is read fresh on each call. It returns an empty list when anything is missing. Each
     * element goes through getAsString, so an object or array element throws out of the method.
     */
    public static ArrayList<String> getPageCidBlackList() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7682200)) {
            return (ArrayList) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7682200);
        } else {
            JsonArray array = null;
            JsonObject config = getLchTransformConfig();
            if (config != null) {
                array = JsonConfigUtils.getJsonArray(config, "appshare_pageCid_blackList");
            }

            ArrayList<String> blackList = new ArrayList();
            if (array != null) {
                Iterator iterator = array.iterator();

                while (iterator.hasNext()) {
                    JsonElement item = (JsonElement) iterator.next();
                    blackList.add(item.getAsString());
                }
            }

            return blackList;
        }
    }

    /**
     * Maps each element of android_share_custom_control to PTCustomConfig through the shared Gson
     * and drops null results. It returns an empty list when the config or the array is absent, and
     * does not catch mapping errors.
     */
    public static List<PTCustomConfig> getCustomConfigs() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5039103)) {
            return (List) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5039103);
        } else {
            List<PTCustomConfig> configs = new ArrayList();
            if (channelControlJson == null) {
                channelControlJson = JsonConfigUtils.parseObject(Horn.accessCache("android_share_channel_control"));
            }

            if (channelControlJson == null) {
                return configs;
            } else {
                JsonArray array = JsonConfigUtils.getJsonArray(channelControlJson, "android_share_custom_control");
                if (array == null) {
                    return configs;
                } else {
                    Iterator iterator = array.iterator();

                    while (iterator.hasNext()) {
                        JsonElement obj = (JsonElement) iterator.next();
                        PTCustomConfig bean = gson.fromJson(obj, PTCustomConfig.class);
                        if (bean != null) {
                            configs.add(bean);
                        }
                    }

                    return configs;
                }
            }
        }
    }

    /**
     * Two-level cache: the raw cache text is fetched once and kept, and the inner object is kept
     * once found. Expected shape: {"android_share_redirect_list": {"enable": ..., "lch_enable":
     * ..., "android_share_redirect_whitelist": [...]}}. Returns null when the text is empty or not
     * a JSON object, or when the inner value is absent or not an object. In those cases no parsed
     * object is stored, and the next call parses again.
     */
    private static JsonObject getRedirectConfig() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11294272)) {
            return (JsonObject) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11294272);
        } else {
            JsonObject redirectConfig = redirectJsonCache;
            if (redirectConfig != null) {
                return redirectConfig;
            } else {
                if (redirectJsonRaw == null) {
                    // Only a null raw value triggers a fetch. Cached text that is empty is kept
                    // and makes every later call return null without asking Horn again.
                    redirectJsonRaw = Horn.accessCache("android_share_redirect_list");
                }

                if (TextUtils.isEmpty(redirectJsonRaw)) {
                    return null;
                } else {
                    JsonObject object = null;
                    redirectConfig = null;

                    try {
                        object = (new JsonParser()).parse(redirectJsonRaw).getAsJsonObject();
                    } catch (Exception ignored) {
                    }

                    if (object == null) {
                        return null;
                    } else {
                        // The inner object is the one that lch_enable and the whitelist are read
                        // from.
                        if (object.get("android_share_redirect_list") != null) {
                            try {
                                redirectConfig = object.get("android_share_redirect_list").getAsJsonObject();
                            } catch (Exception ex) {
                                redirectConfig = null;
                            }
                        }

                        redirectJsonCache = redirectConfig;
                        return redirectConfig;
                    }
                }
            }
        }
    }

    /**
     * Reads android_sub_channel_jump_feature_enable from the channel config. The result is false
     * when the key is absent or no config exists.
     */
    public static boolean isSubChannelJumpEnabled() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1831143)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1831143);
        } else {
            if (channelControlJson == null) {
                channelControlJson = JsonConfigUtils.parseObject(Horn.accessCache("android_share_channel_control"));
            }

            if (channelControlJson == null) {
                return false;
            } else {
                return JsonConfigUtils.getBoolean(channelControlJson, "android_sub_channel_jump_feature_enable", false);
            }
        }
    }

    /**
     * Reads android_multi_poster_disable from the channel config. The result is false when the key
     * is absent or no config exists.
     */
    public static boolean isMultiPosterDisabled() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8184910)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8184910);
        } else {
            if (channelControlJson == null) {
                channelControlJson = JsonConfigUtils.parseObject(Horn.accessCache("android_share_channel_control"));
            }

            if (channelControlJson == null) {
                return false;
            } else {
                return JsonConfigUtils.getBoolean(channelControlJson, "android_multi_poster_disable", false);
            }
        }
    }

    /**
     * Reads share_aidata_enable, default true, from a fresh parse of the lch-transform cache.
     * Whatever getLchTransformConfig returns, null included, goes straight to the helper.
     */
    public static boolean isAiDataEnabled() {
        Object[] args = new Object[0];
        return !PatchProxy.isSupport(args, null, changeQuickRedirect, 13760841) ? JsonConfigUtils.getBoolean(getLchTransformConfig(), "share_aidata_enable", true) : (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13760841);
    }

    /**
     * Collects android_share_business_control as strings. An element that cannot be read as a
     * string stops the loop and is logged, but entries added before it are kept: ["a","b",{}]
     * gives [a, b].
     */
    public static List<String> getShareBusinessControl() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6116183)) {
            return (List) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6116183);
        } else {
            List<String> shareBusiness = new ArrayList();
            if (channelControlJson == null) {
                channelControlJson = JsonConfigUtils.parseObject(Horn.accessCache("android_share_channel_control"));
            }

            if (channelControlJson == null) {
                return shareBusiness;
            } else {
                JsonArray array = JsonConfigUtils.getJsonArray(channelControlJson, "android_share_business_control");
                if (array == null) {
                    return shareBusiness;
                } else {
                    try {
                        Iterator iterator = array.iterator();

                        while (iterator.hasNext()) {
                            JsonElement obj = (JsonElement) iterator.next();
                            shareBusiness.add(obj.getAsString());
                        }
                    } catch (Exception e) {
                        ShareLogger.log("getShareBusinessControl exception");
                    }

                    return shareBusiness;
                }
            }
        }
    }

    /**
     * Looks up a boolean key in the channel config. defaultValue applies only when a config
     * exists; with no config at all the result is false, so getChannelControlFlag(k, true) can
     * still return false.
     */
    public static boolean getChannelControlFlag(String name, boolean defaultValue) {
        Object[] args = {name, new Byte(defaultValue ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12786901)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12786901);
        } else {
            if (channelControlJson == null) {
                channelControlJson = JsonConfigUtils.parseObject(Horn.accessCache("android_share_channel_control"));
            }

            if (channelControlJson == null) {
                return false;
            } else {
                return JsonConfigUtils.getBoolean(channelControlJson, name, defaultValue);
            }
        }
    }

    /**
     * Parses the lch-transform cache on every call and stores nothing.
     */
    private static JsonObject getLchTransformConfig() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4719802)) {
            return (JsonObject) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4719802);
        } else {
            return JsonConfigUtils.parseObject(Horn.accessCache("android_share_lch_transform"));
        }
    }

    /**
     * Master switch from the lch-transform cache, which defaults to true when the key is absent.
     */
    public static boolean isLchTransformEnabled() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8056567)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8056567);
        } else {
            JsonObject config = getLchTransformConfig();
            return JsonConfigUtils.getBoolean(config, "share_lch_transform_enable", true);
        }
    }

    /**
     * New-tag switch from the lch-transform cache, which also defaults to true.
     */
    public static boolean isLchTransformNewTagEnabled() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5859820)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5859820);
        } else {
            JsonObject config = getLchTransformConfig();
            return JsonConfigUtils.getBoolean(config, "share_lch_transform_new_tag", true);
        }
    }

    /**
     * Reads key from the picture-control cache, parsed on each call. The result is false when the
     * cache is absent or cannot be parsed, or when the key is missing.
     */
    public static boolean isPictureControlEnabled(String key) {
        Object[] args = {key};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15259413)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15259413);
        } else {
            JsonObject object = JsonConfigUtils.parseObject(Horn.accessCache("android_share_picture_control"));
            if (object == null) {
                return false;
            } else {
                return JsonConfigUtils.getBoolean(object, key, false);
            }
        }
    }

    /**
     * Reads lch_enable from the redirect config. The result is false when the config or the key is
     * absent.
     */
    public static boolean isLchEnabled() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11365295)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11365295);
        } else {
            JsonObject object = getRedirectConfig();
            if (object == null) {
                return false;
            } else {
                return object.get("lch_enable") != null ? object.get("lch_enable").getAsBoolean() : false;
            }
        }
    }

    /**
     * Returns the redirect whitelist unless the redirect config sets enable to false. An enable
     * value that cannot be read as a boolean is ignored and the list is still built. A whitelist
     * that is not an array yields an empty list.
     */
    public static ArrayList<String> getRedirectWhitelist() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13406108)) {
            return (ArrayList) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13406108);
        } else {
            ArrayList<String> whiteList = new ArrayList();
            JsonObject object = getRedirectConfig();
            if (object == null) {
                return whiteList;
            } else {
                if (object.get("enable") != null) {
                    try {
                        // Only an explicit false disables the list; a missing enable key counts as
                        // enabled.
                        if (!object.get("enable").getAsBoolean()) {
                            return whiteList;
                        }
                    } catch (Exception ignored) {
                    }
                }

                JsonArray array = null;
                if (object.get("android_share_redirect_whitelist") != null) {
                    try {
                        array = object.get("android_share_redirect_whitelist").getAsJsonArray();
                    } catch (Exception e) {
                        array = null;
                    }
                }

                if (array != null) {
                    Iterator iterator = array.iterator();

                    while (iterator.hasNext()) {
                        JsonElement item = (JsonElement) iterator.next();
                        whiteList.add(item.getAsString());
                    }
                }

                return whiteList;
            }
        }
    }

    /**
     * Defaults to true, and only a parsable object with share_short_url_enable present can turn it
     * off. For example, {"share_short_url_enable": false} gives false, while empty or malformed
     * cache text gives true.
     */
    public static boolean isShortUrlEnabled() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11648725)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11648725);
        } else {
            String cache = Horn.accessCache("android_share_short_url");
            if (!TextUtils.isEmpty(cache)) {
                JsonObject object = null;

                try {
                    object = (new JsonParser()).parse(cache).getAsJsonObject();
                } catch (Exception ignored) {
                }

                if (object != null && object.get("share_short_url_enable") != null) {
                    return object.get("share_short_url_enable").getAsBoolean();
                }
            }

            return true;
        }
    }
}
