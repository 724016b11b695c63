/*
 * A live StrategyConfig that answers each key from AzerothManager's config manager;
 * initPrefetchers installs it when the tertiary PersonaManager flag is off.
 */
package com.kwai.video.ksmediaplayerkit.init;

import com.kwai.video.waynecommon.config.StrategyConfig;

class AzerothLiveConfigProvider implements StrategyConfig {
    public static final AzerothLiveConfigProvider INSTANCE = new AzerothLiveConfigProvider();

    public AzerothLiveConfigProvider() {
    }

    @Override
    public String getConfig(String key) {
        return KSMediaPlayerInit.getAzerothLiveConfig(key);
    }
}
