/*
 * Forwards each config string the config center pushes to LivePlayerConfigImpl, which reparses it.
 */
package com.kwai.video.waynelive.config2;

import com.kwai.video.waynecommon.config.ConfigListener;

class ConfigUpdateListener implements ConfigListener {
  private final LivePlayerConfigImpl owner;

  public ConfigUpdateListener(LivePlayerConfigImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onConfigChanged(String configStr) {
    owner.onConfigUpdated(configStr);
  }
}
