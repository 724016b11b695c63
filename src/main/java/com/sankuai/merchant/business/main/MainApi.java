package com.sankuai.merchant.business.main;

import com.sankuai.merchant.business.api.HomeApiService;
import com.sankuai.merchant.business.merchantvip.photomanagement.api.MerchantVipPhotoApiService;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

/**
 * The photo management requests (one MerchantVipPhotoApiService, under the several names the
 * screens use) and the menus of the home service; each made on first use and shared.
 */
public final class MainApi {
    private static final String PHOTO_URL = "https://dish-api.example";
    private static final String HOME_URL = "https://merchant.example";
    private static volatile MerchantVipPhotoApiService photoService;
    private static volatile HomeApiService menuService;

    private MainApi() {
    }

    public static MerchantVipPhotoApiService getInstance() {
        if (photoService == null) {
            synchronized (MainApi.class) {
                if (photoService == null) {
                    photoService = RetrofitManager2.getInstance().create(MerchantVipPhotoApiService.class, PHOTO_URL);
                }
            }
        }
        return photoService;
    }

    public static MerchantVipPhotoApiService getApi() {
        return getInstance();
    }

    public static MerchantVipPhotoApiService getApiService() {
        return getInstance();
    }

    public static MerchantVipPhotoApiService getService() {
        return getInstance();
    }

    public static MerchantVipPhotoApiService getPhotoApiService() {
        return getInstance();
    }

    public static HomeApiService getMenuService() {
        if (menuService == null) {
            synchronized (MainApi.class) {
                if (menuService == null) {
                    menuService = RetrofitManager2.getInstance().create(HomeApiService.class, HOME_URL);
                }
            }
        }
        return menuService;
    }
}
