/*
 * Holds one feature switch, registered with a default of false when the singleton is built and
 * read back as a boolean through the shared feature config manager.
 */
package com.meituan.android.mrn.config.horn;

import com.meituan.android.mrn.config.MRNFeatureConfigManager;

import java.lang.reflect.Type;

public class MRNMTVodVideoConfig {

    public static MRNMTVodVideoConfig INSTANCE;

    static {
        INSTANCE = new MRNMTVodVideoConfig();
    }

    public static final String HORN_KEY = "mrn_video_config_android";

    public static final String KEY_SHOULD_MT_VOD_VIDEO = "should_mt_vod_video";

    public MRNMTVodVideoConfig() {
        registerKey(KEY_SHOULD_MT_VOD_VIDEO, boolean.class, Boolean.FALSE, "是否开启拦截预下载");
    }

    private void registerKey(String key, Type valueType, Object defaultValue, String comment) {
        MRNFeatureConfigManager.registerKey(key, valueType, defaultValue, HORN_KEY, comment);
    }

    public boolean useMtVodVideo() {
        // The cast unboxes whatever the manager returns, so it relies on that value being a
        // non-null Boolean.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_SHOULD_MT_VOD_VIDEO);
    }
}
