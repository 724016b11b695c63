/*
 * A live StrategyConfig that answers each key through RemoteConfigManager; initPrefetchers
 * installs it when the tertiary flag is on.
 */
package com.kwai.video.ksmediaplayerkit.init;

import com.kwai.video.waynecommon.config.StrategyConfig;

class MtLiveConfigProvider implements StrategyConfig {
    public static final MtLiveConfigProvider INSTANCE = new MtLiveConfigProvider();

    public MtLiveConfigProvider() {
    }

    @Override
    public String getConfig(String key) {
        return KSMediaPlayerInit.getMtLiveConfig(key);
    }
}
