package com.kwai.video.waynelive.config2;

import android.support.annotation.Nullable;

import com.kwai.player.BufferSettings;
import com.kwai.player.PlayerOptions;
import com.kwai.video.waynelive.config2.HwCodecConfig;
import com.kwai.video.waynelive.config2.cache.CacheConfig;

/**
 * Settings a live player reads. The trailing comments give the values PlayerConfigHolder returns
 * when no config has been set. LivePlayerConfigImpl fills some values from the remote model and
 * hard-codes the rest.
 */
public interface PlayerConfig {

  int getHodorTaskRetryType(); // default 2

  int getHodorTaskRetryCount(); // default 0

  long getReconnectIntervalMs(); // default 2000

  boolean isLowDelayEnabled(); // default false

  boolean isDebugInfoEnabled(); // default false

  String getExtraConfigJson(); // default null

  double getStartOffsetSec(); //default 0

  int getOverlayFormat(); // default FourCC "RV32"

  boolean isLiveOptimizeEnabled(); // default false

  boolean isAutoReconnectEnabled(); // default true

  long getReconnectTimeoutMs(); // default 10000

  BufferSettings.BufferStrategy getBufferStrategy(); // default LINEAR_INCREASE_BUFFER_STRATEGY

  int getBufferStepMs(); // default 500

  int getMinBufferMs(); // default 500

  int getFirstBufferMs(); // default 500

  int getMaxBufferMs(); // default 2000

  int getMaxBufferCostMs(); // default 4000

  String getHevcDecoderName(); // default "libks265dec"

  boolean isPreDecodeEnabled(); // default false

  boolean isSmoothSwitchEnabled(); // default false

  boolean isFastStartEnabled(); // default false

  int getLatencyMode(); // default 0

  boolean isAlignedPtsEnabled(); // default true

  boolean isStartPlayBlockEnabled(); // default false

  int getStartPlayBlockThresh(); // default 500

  int getStartPlayBlockMaxMs(); // default 1000

  String getSpeedChangeConfigJson(); // default null

  boolean isAdaptiveCacheEnabled(); // default false

  boolean isAdaptiveEnabled(); // default false

  /**
   * Whole seconds only. getPreciseBufferTimeMaxSec carries the same limit with its fraction, and
   * an implementation may truncate it here, so 2.5 becomes 2.
   */
  int getBufferTimeMaxSec(); // default 5

  float getPreciseBufferTimeMaxSec(); // default 5

  String getAdaptiveConfigJson(); // default null

  int getMaxRetryCount(); // default 5

  int getCacheUpstreamType(); // default 0

  String getLiveNetDownConfig(); // default ""

  HwCodecConfig getHwCodecConfig(); // default null

  boolean isHw264Enabled(); // default false

  int getHeightLimit264Hw(); // default -1

  int getWidthLimit264Hw(); // default -1

  boolean isHw265Enabled(); // default false

  int getHeightLimit265Hw(); // default -1

  int getWidthLimit265Hw(); // default -1

  int getHwMaxCount(); // default 1

  boolean isManifestEnabled(); // default false

  boolean isHttpDnsEnabled(); // default false

  /**
   * Callers must handle null, because both implementations here return null.
   */
  @Nullable
  String getCustomHost(); // default null

  String getAbTestConfig();  //default "";

  boolean isP2pEnabled(); // default false

  int getConnectTimeoutMs(); // default 5000

  boolean isVerboseLogEnabled(); // default false

  /**
   * Key/value lookups for settings that have no dedicated getter. The caller's fallback is
   * returned when a key is absent.
   */
  PlayerOptions getPlayerOptions(); // default new DefaultPlayerOptions

  CacheConfig getCacheConfig(); // default null
}
