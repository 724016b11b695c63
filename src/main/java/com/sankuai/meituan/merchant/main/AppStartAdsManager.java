/*
 * Keeps start-up ad records in a local greenDAO table and their downloaded images in the app's
 * image folder. Each public method fetches the DAO from the shared database session itself.
 * toEntity is the one place that maps a PromoteDealInfo onto a row, so insertAd and updateAd store
 * the same fields. An ad's image name goes into both the name and local path columns, and
 * clearExpiredAds relies on the name to find the image file it removes.
 */
package com.sankuai.meituan.merchant.main;

import android.content.Context;

import com.sankuai.meituan.merchant.dao.AppStartAdsEntity;
import com.sankuai.meituan.merchant.dao.AppStartAdsEntityDao;
import com.sankuai.meituan.merchant.dao.AppStartAdsEntityDao$Properties;
import com.sankuai.merchant.home.data.PromoteDealInfo;
import com.sankuai.merchant.platform.utils.StorageUtils;

import java.io.File;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

import unnamed.DatabaseManager;
import unnamed.Logger;

public class AppStartAdsManager {

    /**
     * Removes every row the unfiltered query returns, not only old ones. For each row it also
     * deletes the file of the same name in the image folder, when that file exists.
     */
    public static void clearExpiredAds(Context context) {
        AppStartAdsEntityDao mAppStartAdsEntityDao = DatabaseManager.getInstance().getSession().getAppStartAdsEntityDao();
        List<AppStartAdsEntity> appStartAdsEntities = mAppStartAdsEntityDao.queryBuilder().list();
        for (AppStartAdsEntity entity : appStartAdsEntities) {
            mAppStartAdsEntityDao.delete(entity);
            Logger.info("删除过期广告数据库记录");

            // delete image
            File dir = StorageUtils.getImageDir(context);
            File file = new File(dir, entity.getName());
            if(file != null) {
                if(file.exists()) {
                    file.delete();
                    Logger.info("删除过期广告图片");
                }
            }
        }
    }

    public static List<AppStartAdsEntity> loadAllAds() {
        AppStartAdsEntityDao mAppStartAdsEntityDao = DatabaseManager.getInstance().getSession().getAppStartAdsEntityDao();
        return mAppStartAdsEntityDao.queryBuilder().list();
    }

    public static void updateAd(PromoteDealInfo promoteDealInfo) {
        AppStartAdsEntity entity = toEntity(promoteDealInfo);

        AppStartAdsEntityDao mAppStartAdsEntityDao = DatabaseManager.getInstance().getSession().getAppStartAdsEntityDao();
        QueryBuilder<AppStartAdsEntity> tmpQueryBuilder = mAppStartAdsEntityDao.queryBuilder();
        // Matches on the ad id rather than the row id, because a freshly mapped entity carries no
        // row id.
        tmpQueryBuilder.where(AppStartAdsEntityDao$Properties.Ad_id.eq(promoteDealInfo.getAdId()));
        List<AppStartAdsEntity> adsEntities = tmpQueryBuilder.list();
        int size = adsEntities.size();
        // With no match nothing is written, and the ad is not inserted here. With several matches
        // only the first row's id is reused, so only that row is overwritten.
        if(size > 0) {
            AppStartAdsEntity updateTmp = adsEntities.get(0);
            Long id = updateTmp.getId();
            entity.setId(id);

            mAppStartAdsEntityDao.update(entity);
            Logger.info("更新数据库记录成功:id=" + id);
        }
    }

    /**
     * Synchronized on the class, so two threads saving ads run one after the other.
     */
    public synchronized static void insertAd(PromoteDealInfo dealInfo) {
        AppStartAdsEntityDao mAppStartAdsEntityDao = DatabaseManager.getInstance().getSession().getAppStartAdsEntityDao();
        mAppStartAdsEntityDao.insertOrReplace(toEntity(dealInfo));
        Logger.info("保存广告记录到数据库");
    }

    private static AppStartAdsEntity toEntity(PromoteDealInfo dealInfo) {
        AppStartAdsEntity entity = new AppStartAdsEntity();
        entity.setIndex(dealInfo.getIndex());
        entity.setTitle(dealInfo.getTitle());
        entity.setImg_url(dealInfo.getImgUrl());
        // The image name fills both local_path and name; clearExpiredAds resolves the file from
        // name.
        entity.setLocal_path(dealInfo.getImageName());
        entity.setRedirect_url(dealInfo.getRedirectUrl());
        entity.setName(dealInfo.getImageName());
        entity.setAd_id(dealInfo.getAdId());
        entity.setC_time(dealInfo.getcTime());
        return entity;
    }
}
