/*
 * PlayerOptions that ignores every key and returns the default the caller passed. The built-in
 * config in PlayerConfigHolder hands out a new one of these from getPlayerOptions.
 */
package com.kwai.video.waynelive.config2;

import com.kwai.player.PlayerOptions;

class DefaultPlayerOptions implements PlayerOptions {
  final PlayerConfig config;

  DefaultPlayerOptions(PlayerConfig config) {
    this.config = config;
  }

  @Override
  public int getInt(String key, int defaultval) {
    return defaultval;
  }

  @Override
  public String getString(String key, String defaultval) {
    return defaultval;
  }

  @Override
  public boolean getBoolean(String key, boolean defaultval) {
    return defaultval;
  }

  @Override
  public String optString(String key, String defualtval) {
    return defualtval;
  }
}
