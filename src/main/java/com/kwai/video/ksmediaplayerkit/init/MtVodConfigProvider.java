/*
 * A VOD StrategyConfig that answers each key through RemoteConfigManager; initPrefetchers installs
 * it when the secondary flag is on.
 */
package com.kwai.video.ksmediaplayerkit.init;

import com.kwai.video.waynecommon.config.StrategyConfig;

class MtVodConfigProvider implements StrategyConfig {
    public static final MtVodConfigProvider INSTANCE = new MtVodConfigProvider();

    public MtVodConfigProvider() {
    }

    @Override
    public String getConfig(String key) {
        return KSMediaPlayerInit.getMtVodConfig(key);
    }
}
