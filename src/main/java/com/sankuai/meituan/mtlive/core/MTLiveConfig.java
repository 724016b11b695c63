package com.sankuai.meituan.mtlive.core;

import unnamed.EngineHornSelector;
import unnamed.VodHornConfig;

/**
 * The live module's player defaults, from the VOD remote configuration (EngineHornSelector).
 */
public class MTLiveConfig {
    private static final MTLiveConfig INSTANCE = new MTLiveConfig();

    public static MTLiveConfig getInstance() {
        return INSTANCE;
    }

    /** The default player buffer in KB; 0 when the configuration sets none. */
    public long getDefaultBufferSizeKb() {
        VodHornConfig config = EngineHornSelector.getInstance().getVodConfig();
        return config != null && config.defaultBufferSizeKb != null ? config.defaultBufferSizeKb : 0L;
    }
}
