/*
 * A VOD StrategyConfig that answers each key from AzerothManager's config manager; initPrefetchers
 * installs it when the secondary PersonaManager flag is off.
 */
package com.kwai.video.ksmediaplayerkit.init;

import com.kwai.video.waynecommon.config.StrategyConfig;

class AzerothVodConfigProvider implements StrategyConfig {
    public static final AzerothVodConfigProvider INSTANCE = new AzerothVodConfigProvider();

    public AzerothVodConfigProvider() {
    }

    @Override
    public String getConfig(String key) {
        return KSMediaPlayerInit.getAzerothVodConfig(key);
    }
}
