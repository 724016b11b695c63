package com.meituan.android.mrn.config;

import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;

import java.lang.reflect.Type;

/**
 * MRN 图片与 MRNBox 的 Horn 配置: 缩图开关、Venus 图片质量参数、MRNBox 加载超时
 */
public class ImageConfig {

    public static final String HORN_KEY = "mrn_image_config_android";
    public static final String KEY_ENABLE_SHRINK = "image.enableShrink";
    public static final String KEY_ENABLE_SET_VENUS_IMAGE_QUALITY = "image.enableSetVenusImageQuality";
    public static final String KEY_MRN_BOX_LOAD_TIMEOUT = "image.mrnBoxLoadTimeout";

    private static volatile ImageConfig sInstance;

    public static ImageConfig getInstance() {
        if (sInstance == null) {
            synchronized (ImageConfig.class) {
                if (sInstance == null) {
                    sInstance = new ImageConfig();
                }
            }
        }
        return sInstance;
    }

    private ImageConfig() {
        ConfigOptions options = ConfigManager.getDefaultOptions();
        registerKey(KEY_ENABLE_SHRINK, boolean.class, false, "图片是否按控件尺寸缩小", options);
        registerKey(KEY_ENABLE_SET_VENUS_IMAGE_QUALITY, boolean.class, false, "是否给 Venus 图片设置质量参数", options);
        registerKey(KEY_MRN_BOX_LOAD_TIMEOUT, long.class, 3000L, "MRNBox 加载超时 (毫秒)", options);
    }

    private void registerKey(String key, Type type, Object defaultValue, String description, ConfigOptions options) {
        MRNFeatureConfigManager.registerKey(key, type, defaultValue, HORN_KEY, description, options);
    }

    public boolean enableShrink() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_SHRINK);
    }

    public boolean isEnableSetVenusImageQuality() {
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_ENABLE_SET_VENUS_IMAGE_QUALITY);
    }

    public long getMRNBoxLoadTimeout() {
        return (long) MRNFeatureConfigManager.INSTANCE.getValue(KEY_MRN_BOX_LOAD_TIMEOUT);
    }
}
