package com.sankuai.merchant.business.main.splash;

import android.content.Context;

import com.sankuai.merchant.business.main.data.PromoteDealInfo;
import com.sankuai.merchant.platform.base.dao.AppStartAdsDao;
import com.sankuai.merchant.platform.base.dao.AppStartAdsEntity;
import com.sankuai.merchant.platform.base.dao.DaoManager;
import com.sankuai.merchant.platform.utils.StorageUtils;

import java.io.File;
import java.util.List;

/**
 * The start ads whose images were downloaded, kept as rows of the app's start-ads table (the one
 * {@link DaoManager} opens). An ad saved again replaces its earlier row.
 */
public final class AdsStorage {
    private static Context appContext;

    private AdsStorage() {
    }

    /** Keeps the application context, by which a saved ad's local image path is found. */
    public static synchronized void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** Stores the ad whose image is downloaded under its image name; call {@link #init} first. */
    public static synchronized void saveAd(PromoteDealInfo ad) {
        if (ad == null) {
            return;
        }
        String localPath = null;
        if (appContext != null && ad.getImageName() != null) {
            File dir = StorageUtils.getImageCacheDir(appContext);
            localPath = new File(dir, ad.getImageName()).getPath();
        }
        AppStartAdsDao dao = DaoManager.getInstance().getAppStartAdsDao();
        List<AppStartAdsEntity> old = dao.getAdsByAdId(ad.getAdId());
        if (old != null) {
            for (AppStartAdsEntity entity : old) {
                dao.delete(entity);
            }
        }
        AppStartAdsEntity entity = new AppStartAdsEntity();
        entity.setIndex(ad.getIndex());
        entity.setImg_url(ad.getImgUrl());
        entity.setLocal_path(localPath);
        entity.setRedirect_url(ad.getRedirectUrl());
        entity.setTitle(ad.getTitle());
        entity.setName(ad.getImageName());
        entity.setKeyword(ad.getKeyword());
        entity.setGa(ad.getGa());
        entity.setAd_id(ad.getAdId());
        entity.setC_time(ad.getcTime());
        dao.insertAds(entity);
    }
}
