package com.dianping.app;

import com.meituan.android.merchant.appshell.AppShellGlobal;

import unnamed.ShopConfig;

/**
 * Holds the app's one {@link ShopConfig}, made on first use over the application context.
 */
public class ShopConfigManager {

    private static final ShopConfigManager INSTANCE = new ShopConfigManager();

    private ShopConfig shopConfig;

    public static ShopConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized ShopConfig getShopConfig() {
        if (shopConfig == null) {
            shopConfig = new ShopConfig(AppShellGlobal.getContext());
        }
        return shopConfig;
    }
}
