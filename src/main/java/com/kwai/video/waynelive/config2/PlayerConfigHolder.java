/*
 * Process-wide slot for the PlayerConfig the player reads. Until setConfig is given a non-null
 * config, getConfig returns a built-in config of fixed values that match the defaults noted in
 * PlayerConfig. That built-in config reads no JSON, and its PlayerOptions answer every key with
 * the caller's default.
 */
package com.kwai.video.waynelive.config2;

import android.support.annotation.Nullable;

import com.kwai.player.BufferSettings;
import com.kwai.player.PlayerOptions;
import com.kwai.video.waynelive.config2.HwCodecConfig;
import com.kwai.video.waynelive.config2.cache.CacheConfig;

public class PlayerConfigHolder {
  /**
   * A null argument is ignored, so the slot can be swapped for another config but never cleared
   * back to the built-in defaults.
   */
  public static void setConfig(PlayerConfig config) {
    if (null != config) {
      DefaultConfigHolder.defaultConfig = config;
    }
  }

  /**
   * Returns the built-in defaults until setConfig installs a config; it never returns null, since
   * setConfig rejects null.
   */
  public static PlayerConfig getConfig() {
    return DefaultConfigHolder.defaultConfig;
  }


  /**
   * Nested holder, so the default config is built on first use by either method.
   */
  private static class DefaultConfigHolder {
    /**
     * Fixed answers only; where LivePlayerConfigImpl reads its parsed model, these return plain
     * defaults, such as retry type 2 and HEVC decoder "libks265dec".
     */
    private static PlayerConfig defaultConfig = new PlayerConfig() {
      @Override
      public int getHodorTaskRetryType() {
        return 2;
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
        // FourCC "RV32"
        return 842225234;
      }

      @Override
      public boolean isLiveOptimizeEnabled() {
        return false;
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

      @Override
      public String getHevcDecoderName() {
        return "libks265dec";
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
        return true;
      }

      @Override
      public boolean isStartPlayBlockEnabled() {
        return false;
      }

      @Override
      public int getStartPlayBlockThresh() {
        return 500;
      }

      @Override
      public int getStartPlayBlockMaxMs() {
        return 1000;
      }

      @Override
      public String getSpeedChangeConfigJson() {
        return null;
      }

      @Override
      public boolean isAdaptiveCacheEnabled() {
        return false;
      }

      @Override
      public boolean isAdaptiveEnabled() {
        return false;
      }

      @Override
      public int getBufferTimeMaxSec() {
        // The whole and precise buffer limits agree here, both 5 seconds.
        return 5;
      }

      @Override
      public float getPreciseBufferTimeMaxSec() {
        return 5;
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
        return 0;
      }

      @Override
      public String getLiveNetDownConfig() {
        // Empty string, whereas LivePlayerConfigImpl returns null before its first parse.
        return "";
      }

      @Override
      public HwCodecConfig getHwCodecConfig() {
        // No HwCodecConfig object here, so callers of this method must handle null; the hardware
        // getters below return fixed values instead of reading one.
        return null;
      }

      @Override
      public boolean isHw264Enabled() {
        return false;
      }

      @Override
      public int getHeightLimit264Hw() {
        // Each hardware size limit is -1, and hardware decoding is off for both codecs.
        return -1;
      }

      @Override
      public int getWidthLimit264Hw() {
        return -1;
      }

      @Override
      public boolean isHw265Enabled() {
        return false;
      }

      @Override
      public int getHeightLimit265Hw() {
        return -1;
      }

      @Override
      public int getWidthLimit265Hw() {
        return -1;
      }

      @Override
      public int getHwMaxCount() {
        // At most one hardware codec.
        return 1;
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
        // Builds a new DefaultPlayerOptions on each call and hands it this default config; all of
        // its lookups return the caller's default.
        return new DefaultPlayerOptions(this);
      }

      @Override
      public CacheConfig getCacheConfig() {
        // Null, unlike LivePlayerConfigImpl, which always holds a CacheConfig.
        return null;
      }
    };
  }
}
