/*
 * Declares the Room database at schema version 3 over three entity tables. Room generates the
 * subclass, and its three abstract getters return the DAO for each table. With exportSchema false,
 * no schema file is written.
 */
package com.sankuai.merchant.platform.base.dao;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.meituan.robust.ChangeQuickRedirect;

@Database(entities = {AMContactCache.class, AppStartAdsEntity.class, AppealMessage.class}, exportSchema = false, version = 3)
public abstract class MerchantDataBase extends RoomDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract AMContactDao getAmContactDao();

    public abstract AppStartAdsDao getAppStartAdsDao();

    public abstract AppealMessageDao getAppealMessageDao();
}
