/*
 * Holds image-cache settings built through ConfigBuilder, which starts from defaults and copies
 * all five fields into a new ImageLoaderConfig on each build. Only skipCache can be changed
 * through the builder, and only the memory-cache flag and skipCache can be read back from a
 * config.
 */
package com.sankuai.merchant.platform.fast.media.imageloader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageLoaderConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("be7f9757a95b6c7901460a148748da46");
    }
    private int memoryCacheSize;

    private int diskCacheSize;

    private boolean memoryCacheEnabled;

    private boolean diskCacheEnabled;

    private boolean skipCache;
    /**
     * A config made directly with new keeps Java field defaults, so memoryCacheEnabled is false
     * and both sizes are 0, unlike the builder's defaults.
     */
    public ImageLoaderConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageLoaderConfig.changeQuickRedirect;
        // Let an installed Robust patch take over this call.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e8b1f708e3ce876b2efd8de5b3942df6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e8b1f708e3ce876b2efd8de5b3942df6");
            return;
        }
        // Matches the field default; build overwrites it right after construction anyway.
        skipCache = false;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    public boolean isSkipCache() {
        return skipCache;
    }

    public static class ConfigBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private int memoryCacheSize;

        private int diskCacheSize;

        private boolean memoryCacheEnabled;

        private boolean diskCacheEnabled;

        private boolean skipCache;
        public ConfigBuilder() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = ConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4612d40edfc131ed4a3ec22da6a2abde",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4612d40edfc131ed4a3ec22da6a2abde");
                return;
            }
            // 250 * 1024 * 1024 = 262,144,000, well inside int range, so this int multiplication
            // does not overflow; disk uses the same value.
            memoryCacheSize = 250 * 1024 * 1024;
            diskCacheSize = 250 * 1024 * 1024;
            memoryCacheEnabled = true;
            diskCacheEnabled = true;
            skipCache = false;
        }

        public ConfigBuilder setSkipCache(boolean skipCache) {
            this.skipCache = skipCache;
            return this;
        }

        /**
         * Each call returns a fresh object, so one builder can produce several independent
         * configs; the nested class may write the config's private fields directly.
         */
        public ImageLoaderConfig build() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = ConfigBuilder.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bdcd7f20ff8bfcefff745632dfec1ed9",
                    4611686018427387904L)) {
                return (ImageLoaderConfig) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                        "bdcd7f20ff8bfcefff745632dfec1ed9");
            }
            ImageLoaderConfig config = new ImageLoaderConfig();
            config.memoryCacheEnabled = memoryCacheEnabled;
            config.memoryCacheSize = memoryCacheSize;
            config.diskCacheEnabled = diskCacheEnabled;
            config.diskCacheSize = diskCacheSize;
            config.skipCache = skipCache;
            return config;
        }
    }
}
