package com.sankuai.merchant.h5;

import com.sankuai.merchant.h5.configuration.BaseWebConfig;

/**
 * Holds the merchant web pages' configuration (title bar resources, JS handlers, bridge
 * performer) that the app installs; null while none is installed.
 */
public final class MerchantH5Manager {

    private static final MerchantH5Manager INSTANCE = new MerchantH5Manager();

    private volatile BaseWebConfig webConfig;

    public static MerchantH5Manager getInstance() {
        return INSTANCE;
    }

    public BaseWebConfig getWebConfig() {
        return webConfig;
    }

    public void setWebConfig(BaseWebConfig webConfig) {
        this.webConfig = webConfig;
    }
}
