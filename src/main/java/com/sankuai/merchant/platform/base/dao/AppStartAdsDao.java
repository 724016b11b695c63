/*
 * Declares Room access to APP_START_ADS_ENTITY: inserting, deleting and updating a single entity,
 * reading all rows, looking up rows by AD_ID, matching a row exactly on eight fields, and clearing
 * the table.
 */
package com.sankuai.merchant.platform.base.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface AppStartAdsDao {

    @Insert
    void insertAds(AppStartAdsEntity ads);

    @Delete
    void delete(AppStartAdsEntity ads);

    @Update
    void updateAds(AppStartAdsEntity ads);

    @Query("select * from APP_START_ADS_ENTITY")
    List<AppStartAdsEntity> getAll();

    @Query("select * from APP_START_ADS_ENTITY where AD_ID = :adId")
    List<AppStartAdsEntity> getAdsByAdId(int adId);

    /**
     * Every field is compared with =, so a row matches only when all eight fields are equal, and
     * any null argument matches no row, since NULL = NULL is not true in SQL.
     */
    @Query("select * from APP_START_ADS_ENTITY where IMG_URL = :imageUrl and LOCAL_PATH = :localPath and REDIRECT_URL = :redirectUrl and TITLE = :title and NAME= :name and KEYWORD=:keyword and GA = :ga and AD_ID=:adId")
    List<AppStartAdsEntity> getAdsByEntity(String imageUrl, String localPath,
                                            String redirectUrl, String title,
                                            String name, String keyword, String ga, int adId);

    @Query("delete from APP_START_ADS_ENTITY")
    void deleteAll();

}
