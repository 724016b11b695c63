package com.meituan.android.paybase.config;

import com.meituan.android.paybase.imageloader.PayImageLoader;

/**
 * The payment base's shared configuration: the host's provider and the image loader of the
 * payment pages.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private PayImageLoader imageLoader;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static PayBaseProvider getProvider() {
        return a.d();
    }

    public synchronized PayImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new PayImageLoader(getProvider().g());
        }
        return imageLoader;
    }
}
