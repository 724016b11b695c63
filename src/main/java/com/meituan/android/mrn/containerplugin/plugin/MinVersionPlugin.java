/*
 * During container creation, copies a configured minimum version string onto the container's MRN
 * URL. Its Config is filled through BasePlugin, either parsed from JSON or set directly, before
 * onCreate reads it.
 */
package com.meituan.android.mrn.containerplugin.plugin;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.mrn.containerplugin.annotation.PluginConfig;
import com.meituan.android.mrn.containerplugin.plugincore.BasePlugin;
import com.meituan.android.mrn.containerplugin.stage.IContainerLifeCycleStage;

/**
 * MinVersionPlugin
 * 作用：设置最小MRN版本
 */
public class MinVersionPlugin
    extends BasePlugin<MinVersionPlugin.Config>
    implements IContainerLifeCycleStage.IContainerCreateStage {

  @Keep
  public static final String NAME = "MinVersionPlugin";

  @Keep
  @PluginConfig
  public static class Config {
    public String minVersion;
  }

  @Override
  public String getName() {
    return NAME;
  }

  @Override
  public void onCreate(IContainerLifeCycleStage.IContainerCreateStage.CreateContainerParams params) {
    // Does nothing when there is no URL, no config was given, or minVersion is null or empty, so
    // the URL keeps whatever minimum version it already had.
    if (params.getMRNUrl() != null
        && config != null
        && !TextUtils.isEmpty(config.minVersion)) {
      params.getMRNUrl().setConfigMinVersion(config.minVersion);
    }
  }
}
