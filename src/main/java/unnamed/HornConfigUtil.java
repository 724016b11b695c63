/*
 * Holds one Horn config as static fields that every getter reads. On first use, ensureConfigLoaded
 * reads the cached config, parses it into the fields and notifies the update listener. Once
 * registerHornListener has been called, each Horn callback reparses through applyHornConfig. Both
 * paths set configLoaded, so the cache is read at most once. The per-business checks hash the
 * device UUID into a bucket and compare it with a configured percentage.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.ptcommonim.router.horn.OnHornConfigUpdateListener;
import com.meituan.uuid.GetUUID;

public class HornConfigUtil {

  /**
   * Called after each successful parse, while the class lock is held; set or cleared through
   * setUpdateListener.
   */
  public static OnHornConfigUpdateListener updateListener;

  static {
    Paladin.record(-2083053401460348342L);
  }

  public static JsonObject hornConfig;
  /**
   * Once true, ensureConfigLoaded skips the cache, whether it was set by the first load or by a
   * Horn callback.
   */
  public static boolean configLoaded = false;
  public static boolean hornRegistered = false;
  public static volatile String mscAppId = "";
  public static volatile String mscTargetPath = "";
  public static volatile boolean kdbImSwitch = false;
  public static boolean chatListPreloadSwitch = false;
  public static boolean preloadImMscPkg = false;
  public static JsonObject chatListPreloadByBiz = null;
  public static JsonObject preloadMscPkgByBiz = null;
  public static JsonObject imPreloadByBiz = null;
  public static boolean allowConnectAtBackground = false;
  public static boolean forbiddenDisconnectDx = false;
  public static boolean importantForAccessibility = false;

  // uuid
  public static String grayUuid = "";

  public static boolean isAllowConnectAtBackground() {
    ensureConfigLoaded();
    return allowConnectAtBackground;
  }

  public static boolean isChatListPreloadSwitch() {
    ensureConfigLoaded();
    return chatListPreloadSwitch;
  }

  public static boolean isChatListPreloadByBiz(String biz) {
    ensureConfigLoaded();
    if (TextUtils.isEmpty(biz)) {
      return false;
    }
    // The UUID is fetched lazily and cached; the fetch is retried on later calls only while the
    // value is still empty.
    if (TextUtils.isEmpty(grayUuid)) {
      grayUuid = GetUUID.getInstance().getSyncUUID(AppContextHolder.getAppContext(), null);
    }
    if (TextUtils.isEmpty(grayUuid)) {
      return false;
    }
    // The same UUID always lands in the same bucket. With percent 30, hash remainders 0 through 29
    // pass, which is roughly 30% of devices.
    long grayId = Math.abs(grayUuid.hashCode()) % 100;
    // A missing business entry or a null map gives 0 percent, which turns the business off.
    long percent = JsonUtils3.getLong(chatListPreloadByBiz, biz + "/percent", 0L);
    LoganLogger.log(
        "PTIMMsgTabHornUtil chatListPreloadSwitchByBiz 白名单校验 uuid:"
            + grayUuid
            + " grayId:"
            + grayId
            + " percent:"
            + percent);
    return grayId < percent;
  }

  /**
   * Synchronized on the class, like applyHornConfig, so a cache load and a Horn update can't
   * interleave their field writes.
   */
  private static synchronized void ensureConfigLoaded() {
    if (!configLoaded) {
      // A null or unparsable cache leaves parseHornConfig to log and keep the current defaults.
      String config = Horn.accessCache("bizwaimai_msg_tab_config_b");
      hornConfig = JsonUtils3.parseJsonObject(config);
      parseHornConfig(hornConfig);
      // This is set even when parsing failed, so a bad cache is not read again.
      configLoaded = true;
      if (updateListener != null) {
        updateListener.onConfigUpdate();
      }
    }
  }

  /**
   * Uses the same bucket test as isChatListPreloadByBiz, but the percentages come from
   * preloadMscPkgByBiz.
   */
  public static boolean isPreloadMscPkgByBiz(String biz) {
    ensureConfigLoaded();
    if (TextUtils.isEmpty(biz)) {
      return false;
    }
    if (TextUtils.isEmpty(grayUuid)) {
      grayUuid = GetUUID.getInstance().getSyncUUID(AppContextHolder.getAppContext(), null);
    }
    if (TextUtils.isEmpty(grayUuid)) {
      return false;
    }
    long grayId = Math.abs(grayUuid.hashCode()) % 100;
    long percent = JsonUtils3.getLong(preloadMscPkgByBiz, biz + "/percent", 0L);
    LoganLogger.log(
        "PTIMMsgTabHornUtil preloadIMMscPkgByBiz 白名单校验 uuid:"
            + grayUuid
            + " grayId:"
            + grayId
            + " percent:"
            + percent);
    return grayId < percent;
  }

  public static boolean isPreloadImMscPkg() {
    ensureConfigLoaded();
    return preloadImMscPkg;
  }

  /**
   * 基于biz判断im预加载开关
   *
   * @param biz 业务
   * @return true 打开预加载配置
   */
  public static boolean isPreloadImSwitchByBiz(String biz) {
    // Uses the same bucket test, but the percentages come from imPreloadByBiz.
    ensureConfigLoaded();
    if (TextUtils.isEmpty(biz)) {
      return false;
    }
    if (TextUtils.isEmpty(grayUuid)) {
      grayUuid = GetUUID.getInstance().getSyncUUID(AppContextHolder.getAppContext(), null);
    }
    if (TextUtils.isEmpty(grayUuid)) {
      return false;
    }
    long grayId = Math.abs(grayUuid.hashCode()) % 100;
    long percent = JsonUtils3.getLong(imPreloadByBiz, biz + "/percent", 0L);
    LoganLogger.log(
        "PTIMMsgTabHornUtil preloadIMSwitchByBiz 白名单校验 uuid:"
            + grayUuid
            + " grayId:"
            + grayId
            + " percent:"
            + percent);
    return grayId < percent;
  }

  /**
   * 是否禁止断开 DX 连接
   */
  public static boolean isForbiddenDisconnectDx() {
    ensureConfigLoaded();
    return forbiddenDisconnectDx;
  }

  public static String getMscAppId() {
    ensureConfigLoaded();
    return mscAppId;
  }

  public static String getMscTargetPath() {
    ensureConfigLoaded();
    return mscTargetPath;
  }

  public static boolean isImportantForAccessibility() {
    ensureConfigLoaded();
    return importantForAccessibility;
  }

  public static boolean isKdbImSwitch() {
    ensureConfigLoaded();
    return kdbImSwitch;
  }

  /**
   * Ready only when the switch is on and both MSC fields are non-empty; an empty or null string
   * fails the check.
   */
  public static boolean isMscReady() {
    ensureConfigLoaded();
    return isKdbImSwitch()
        && !TextUtils.isEmpty(mscAppId)
        && !TextUtils.isEmpty(mscTargetPath);
  }

  /**
   * Marks the config loaded before parsing, so no later getter reads the cache. A failed or empty
   * update nulls hornConfig but keeps the switch values parsed earlier.
   */
  private static synchronized void applyHornConfig(boolean isSuccess, String result) {
    configLoaded = true;
    if (isSuccess && !TextUtils.isEmpty(result)) {
      hornConfig = JsonUtils3.parseJsonObject(result);
      parseHornConfig(hornConfig);
      if (updateListener != null) {
        updateListener.onConfigUpdate();
      }
    } else {
      hornConfig = null;
    }
  }

  /**
   * A null object leaves every field unchanged. Boolean switches that are absent default to false.
   */
  private static void parseHornConfig(JsonObject jsonData) {
    if (jsonData == null) {
      LoganLogger.log("PTIMMsgTabHornUtil parseHorn jsonData 为null");
      return;
    }
    kdbImSwitch = JsonUtils3.getBoolean(jsonData, "KDBIMSwitch", false);
    mscAppId = JsonUtils3.getString(jsonData, "KDBMsgHomeMSC/mscAppId");
    mscTargetPath = JsonUtils3.getString(jsonData, "KDBMsgHomeMSC/mscTargetPath");
    chatListPreloadSwitch = JsonUtils3.getBoolean(jsonData, "chatListPreloadSwitch", false);
    preloadImMscPkg = JsonUtils3.getBoolean(jsonData, "preloadIMMscPkg", false);
    chatListPreloadByBiz = JsonUtils3.getJsonObject(jsonData, "chatListPreloadSwitchByBiz");
    preloadMscPkgByBiz = JsonUtils3.getJsonObject(jsonData, "preloadIMMscPkgByBiz");
    imPreloadByBiz = JsonUtils3.getJsonObject(jsonData, "imPreloadSwitchByBiz");
    allowConnectAtBackground = JsonUtils3.getBoolean(jsonData, "allowConnectAtBackground", false);
    importantForAccessibility =
        JsonUtils3.getBoolean(jsonData, "importantForAccessibility", false);
    forbiddenDisconnectDx = JsonUtils3.getBoolean(jsonData, "forbiddenDisconnectDX", false);
  }

  /**
   * The flag prevents a second Horn subscription; every callback goes through applyHornConfig.
   */
  public static void registerHornListener() {
    if (!hornRegistered) {
      Horn.register(
          "bizwaimai_msg_tab_config_b",
          (isSuccess, result) -> applyHornConfig(isSuccess, result));
      hornRegistered = true;
    }
  }

  /**
   * Passing null stops notifications.
   */
  public static void setUpdateListener(OnHornConfigUpdateListener listener) {
    updateListener = listener;
  }
}
