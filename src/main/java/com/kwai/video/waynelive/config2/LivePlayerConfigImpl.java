/*
 * Singleton PlayerConfig for live playback that fetches a JSON string from ConfigCenter under the
 * "ksliveplayer" key and unwraps its "config" value. It keeps that value two ways: as a raw
 * JSONObject for key lookups through playerOptions and the get*Config methods, and as a
 * Gson-mapped LiveConfigModel for the typed getters. syncConfig starts the first load, either
 * inline or on the WayneSettings executor through ConfigUpdateTask. Each load registers a
 * ConfigUpdateListener, so pushed changes are reparsed through onConfigUpdated. Each successful
 * parse also rebuilds the net-down JSON, the CacheConfig and the HwCodecConfig, while many getters
 * return fixed values and ignore the config.
 */
package com.kwai.video.waynelive.config2;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.kwai.player.BufferSettings;
import com.kwai.player.PlayerOptions;
import com.kwai.video.waynecommon.settings.WayneLog;
import com.kwai.video.waynecommon.settings.WayneSettings;
import com.kwai.video.waynelive.log.WayneLiveLogger;
import com.kwai.video.waynelive.config2.live.ConfigCenter;
import com.kwai.video.waynelive.config2.live.LiveConfigModel;
import com.kwai.video.waynelive.config2.live.LiveRetryConfig;
import com.kwai.video.waynelive.config2.HwCodecConfig;
import com.kwai.video.waynelive.config2.cache.CacheConfig;

import org.json.JSONObject;

public class LivePlayerConfigImpl implements PlayerConfig {
  /**
   * Key under which the config string is fetched; loadConfigFromCenter registers its listener
   * under the same literal rather than through this field.
   */
  public static String LIVE_PLAYER_CONFIG_KEY = "ksliveplayer";

  /**
   * Unwrapped "config" object from the last successful parse; while it is null, every key lookup
   * returns the caller's default.
   */
  private JSONObject rawJson;
  /**
   * Typed view of the same JSON; getters that read it need a parse to have run first, because it
   * stays null until parseConfig sets it.
   */
  private LiveConfigModel config;
  private LiveRetryConfig retryConfig;
  private WayneLiveLogger logger = new WayneLiveLogger(getClass().getSimpleName());
  private final String rootKey = "config";
  private String netDownConfigJson;
  private CacheConfig cacheConfig = new CacheConfig();
  private HwCodecConfig hwCodecConfig = new HwCodecConfig();
  /**
   * Answers PlayerOptions lookups from rawJson at call time, so a caller holding this object sees
   * each later parse; getString and optString reach different helpers that both call optString.
   */
  private PlayerOptions playerOptions = new PlayerOptions() {
    @Override
    public String getString(String key, String defaultValue) {
      return getOptStringConfig(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
      return getBooleanConfig(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
      return getIntConfig(key, defaultValue);
    }

    @Override
    public String optString(String key, String defualtval) {
      return getStringConfig(key, defualtval);
    }
  };

  /**
   * Entry point for ConfigUpdateTask when syncConfig hands the load to an executor.
   */
  final void updateConfigAsync() {
    WayneLog.log("WayneLiveConfigImpl_updateConfig", "点播 异步 初始化");
    loadConfigFromCenter();
  }

  /**
   * Reparses a string pushed through ConfigUpdateListener without fetching from the center or
   * registering another listener.
   */
  final void onConfigUpdated(String configStr) {
    parseConfig(configStr);
  }

  /**
   * Synchronized so an inline load and an executor load cannot parse at the same time. It reads
   * the current string first, then gives ConfigCenter a new ConfigUpdateListener so later changes
   * under the key arrive through onConfigUpdated.
   */
  private synchronized void loadConfigFromCenter() {
    String configStr = ConfigCenter.getInstance().getConfigProvider().getConfig(LIVE_PLAYER_CONFIG_KEY);
    parseConfig(configStr);
    ConfigCenter.getInstance().addConfigListener("ksliveplayer", new ConfigUpdateListener(this));
  }

  /**
   * Builds JSON from the two cache timeouts of the freshly parsed model; for example, timeouts of
   * 3000 and 5000 give {"liveCacheReadTimeout":3000,"liveCacheConnectTimeout":5000}. On an
   * exception it logs and returns "".
   */
  private String generateNetDownConfig() {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("liveCacheReadTimeout", config.cacheReadTimeOutMs);
      jsonObject.put("liveCacheConnectTimeout", config.cacheConnectTimeOutMs);
      return jsonObject.toString();
    } catch (Exception e) {
      logger.error("LivePlayerDefaultConfig", "generateLiveNetDownConfig error");
      return "";
    }
  }

  /**
   * Copies the three retry settings into a fresh CacheConfig; parseConfig calls it only after
   * making retryConfig non-null.
   */
  private CacheConfig buildCacheConfig() {
    CacheConfig cacheConfig = new CacheConfig();
    cacheConfig.emptyReadSizeDuration = retryConfig.emptyReadSizeDuration;
    cacheConfig.stalledDurationInOneMinute = retryConfig.stalledDurationInOneMinute;
    cacheConfig.autoSwitchCDNEnabled = retryConfig.autoSwitchCDNEnabled;
    return cacheConfig;
  }

  private void parseConfig(String configStr) {
    // A null or empty string with no config yet gives a default model. An empty string once a
    // config exists falls into the try, where the JSON parse throws and the previous config is
    // kept.
    if (TextUtils.isEmpty(configStr) && (config == null || retryConfig == null)) {
      config = new LiveConfigModel();
      retryConfig = config.liveRetryConfig;
    } else {
      try {
        // Expects {"config": ...}; getString turns the value under "config" into a string, which
        // is then parsed again as its own JSON object.
        configStr = new JSONObject(configStr).getString(rootKey);
        JSONObject parsedJson = new JSONObject(configStr);
        // Both parses fill locals before any field is assigned, so a malformed string leaves
        // rawJson and config as they were after the last good parse.
        LiveConfigModel parsedConfig = new GsonBuilder().create().fromJson(configStr, LiveConfigModel.class);
        rawJson = parsedJson;
        config = parsedConfig;
        retryConfig = config.liveRetryConfig;
        // A JSON without liveRetryConfig gets a default one here, which buildCacheConfig needs.
        retryConfig = retryConfig != null ? retryConfig : new LiveRetryConfig();
        netDownConfigJson = generateNetDownConfig();
        cacheConfig = buildCacheConfig();
        hwCodecConfig = config.liveHWCodecConfig;
      } catch (Exception e) {
        logger.error("LivePlayerConfigImpl", "parseConfig error");
        // After a failed first parse only a default model is installed; rawJson stays null, so key
        // lookups fall back to their defaults.
        if (config == null) {
          config = new LiveConfigModel();
        }
      }
    }
  }

  private String getOptStringConfig(String key, String defaultValue) {
    if (rawJson != null) {
      return rawJson.optString(key, defaultValue);
    } else {
      return defaultValue;
    }
  }

  /**
   * Loads on the WayneSettings executor only when the settings are non-null, debug is enabled and
   * an executor is set. In every other case, including null settings, it loads on the calling
   * thread before returning.
   */
  public void syncConfig(WayneSettings wayneSettings) {
    if (wayneSettings != null &&
        wayneSettings.isDebugEnabled()
        && wayneSettings.getExecutor() != null) {
      wayneSettings.getExecutor().execute(new ConfigUpdateTask(this));
    } else {
      WayneLog.log("WayneLiveConfigImpl_updateConfig", "直播 同步初 始化");
      loadConfigFromCenter();
    }
  }

  @Override
  public int getHodorTaskRetryType() {
    // Read from the parsed model, while the retry count below is fixed at 0.
    return config.hodorTaskRetryType;
  }

  @Override
  public int getHodorTaskRetryCount() {
    return 0;
  }

  @Override
  public long getReconnectIntervalMs() {
    return 2000;
  }

  @Override
  public boolean isLowDelayEnabled() {
    return false;
  }

  @Override
  public boolean isDebugInfoEnabled() {
    return false;
  }

  @Override
  public String getExtraConfigJson() {
    return null;
  }

  @Override
  public double getStartOffsetSec() {
    return 0;
  }

  @Override
  public int getOverlayFormat() {
    // Maps renderOverlayFormat 0, 2, 3 and 4 to their FourCC codes; any other value, such as 1 or
    // 5, falls to the RV32 default.
    int videoOutPut = config.renderOverlayFormat;
    // Values are FourCC codes
    switch (videoOutPut) {
      case 0:
        return 842094169; // "YV12"
      case 2:
        return 844318047; // "_ES2"
      case 3:
        return 808596553; // "I420"
      case 4:
        return 825382478; // "NV21"
      default:
        return 842225234; // "RV32"
    }
  }

  @Override
  public boolean isLiveOptimizeEnabled() {
    return config.isLiveOptimizeEnabled();
  }

  @Override
  public boolean isAutoReconnectEnabled() {
    return true;
  }

  @Override
  public long getReconnectTimeoutMs() {
    return 10000;
  }

  @Override
  public BufferSettings.BufferStrategy getBufferStrategy() {
    return BufferSettings.BufferStrategy.LINEAR_INCREASE_BUFFER_STRATEGY;
  }

  @Override
  public int getBufferStepMs() {
    return 500;
  }

  @Override
  public int getMinBufferMs() {
    return 500;
  }

  @Override
  public int getFirstBufferMs() {
    return 500;
  }

  @Override
  public int getMaxBufferMs() {
    return 2000;
  }

  @Override
  public int getMaxBufferCostMs() {
    return 4000;
  }

  /**
   * Reads a top-level key of the unwrapped config; optInt also returns the default when the value
   * cannot be read as an int.
   */
  public int getIntConfig(String key, int defaultValue) {
    if (rawJson != null) {
      return rawJson.optInt(key, defaultValue);
    } else {
      return defaultValue;
    }
  }

  public String getStringConfig(String key, String defaultValue) {
    if (rawJson != null) {
      return rawJson.optString(key, defaultValue);
    } else {
      return defaultValue;
    }
  }

  /**
   * Returns a boxed Boolean, which the anonymous playerOptions unboxes.
   */
  public Boolean getBooleanConfig(String key, boolean defaultValue) {
    if (rawJson != null) {
      return rawJson.optBoolean(key, defaultValue);
    } else {
      return defaultValue;
    }
  }

  @Override
  public String getHevcDecoderName() {
    return config.hevcDecoder;
  }

  @Override
  public boolean isPreDecodeEnabled() {
    return false;
  }

  @Override
  public boolean isSmoothSwitchEnabled() {
    return false;
  }

  @Override
  public boolean isFastStartEnabled() {
    return false;
  }

  @Override
  public int getLatencyMode() {
    return 0;
  }

  @Override
  public boolean isAlignedPtsEnabled() {
    return config.enableAlignedPts;
  }

  @Override
  public boolean isStartPlayBlockEnabled() {
    return config.enableStartPlayBlock;
  }

  @Override
  public int getStartPlayBlockThresh() {
    return config.startPlayBlockThresh;
  }

  @Override
  public int getStartPlayBlockMaxMs() {
    return config.startPlayBlockMaxMs;
  }

  @Override
  public String getSpeedChangeConfigJson() {
    return config.speedChangeConfigJson;
  }

  @Override
  public boolean isAdaptiveCacheEnabled() {
    return config.adaptiveEnableCache;
  }

  @Override
  public boolean isAdaptiveEnabled() {
    return false;
  }

  @Override
  public int getBufferTimeMaxSec() {
    // The int cast drops any fraction, so a bufferTimeMaxSec of 2.5 gives 2 here, while
    // getPreciseBufferTimeMaxSec returns 2.5.
    return (int) config.bufferTimeMaxSec;
  }

  @Override
  public float getPreciseBufferTimeMaxSec() {
    return config.bufferTimeMaxSec;
  }

  @Override
  public String getAdaptiveConfigJson() {
    return null;
  }

  @Override
  public int getMaxRetryCount() {
    return 5;
  }

  @Override
  public int getCacheUpstreamType() {
    return config.cacheUpstreamType;
  }

  @Override
  public String getLiveNetDownConfig() {
    // Null until the first successful parse, and "" if building the JSON failed.
    return netDownConfigJson;
  }

  @Override
  public HwCodecConfig getHwCodecConfig() {
    // Starts as a new HwCodecConfig and becomes the model's liveHWCodecConfig on each successful
    // parse; the hardware getters below read whichever object is current.
    return hwCodecConfig;
  }

  @Override
  public boolean isHw264Enabled() {
    return hwCodecConfig.isHw264Enabled();
  }

  @Override
  public int getHeightLimit264Hw() {
    return hwCodecConfig.heightLimit264Hw;
  }

  @Override
  public int getWidthLimit264Hw() {
    return hwCodecConfig.widthLimit264Hw;
  }

  @Override
  public boolean isHw265Enabled() {
    return hwCodecConfig.isHw265Enabled();
  }

  @Override
  public int getHeightLimit265Hw() {
    return hwCodecConfig.heightLimit265Hw;
  }

  @Override
  public int getWidthLimit265Hw() {
    return hwCodecConfig.widthLimit265Hw;
  }

  @Override
  public int getHwMaxCount() {
    return hwCodecConfig.hwMaxCnt;
  }

  @Override
  public boolean isManifestEnabled() {
    return false;
  }

  @Override
  public boolean isHttpDnsEnabled() {
    return false;
  }

  @Nullable
  @Override
  public String getCustomHost() {
    return null;
  }

  @Override
  public String getAbTestConfig() {
    return "";
  }

  @Override
  public boolean isP2pEnabled() {
    return false;
  }

  @Override
  public int getConnectTimeoutMs() {
    return 5000;
  }

  @Override
  public boolean isVerboseLogEnabled() {
    return false;
  }

  @Override
  public PlayerOptions getPlayerOptions() {
    // Returns the same instance every time; its answers follow rawJson as it changes.
    return playerOptions;
  }


  @Override
  public CacheConfig getCacheConfig() {
    // A new CacheConfig until a successful parse replaces it with one built from the retry
    // settings.
    return cacheConfig;
  }


  /**
   * Holder idiom: the JVM creates the instance once, on the first getInstance call, without
   * explicit locking.
   */
  private static class InstanceHolder {
    private static LivePlayerConfigImpl instance = new LivePlayerConfigImpl();
  }

  private LivePlayerConfigImpl() {
  }

  public static LivePlayerConfigImpl getInstance() {
    return InstanceHolder.instance;
  }
}
