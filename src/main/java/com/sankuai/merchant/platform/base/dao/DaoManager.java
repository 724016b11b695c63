/*
 * Holds one process-wide Room database named merchant_database and hands out its DAOs and a thread
 * pool. getInstance lazily creates the single DaoManager with double-checked locking. Its
 * constructor builds the database from the application context, registers the 2-to-3 migration and
 * allows queries on the main thread. Callers reach the tables only through the DAO getters, which
 * return what MerchantDataBase supplies.
 */
package com.sankuai.merchant.platform.base.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;

import unnamed.AppEnvironment2;
import unnamed.Logger22;
import unnamed.ThreadPoolHelper;

public class DaoManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String MERCHANT_DATABASE_NAME = "merchant_database";
    /**
     * volatile, so a thread that reads a non-null sInstance outside the lock sees a fully built
     * DaoManager.
     */
    public static volatile DaoManager sInstance;

    /** Version 3 adds the appeal drafts table (APPEAL_MESSAGE); the other tables stay as they are. */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS lets this step succeed on a database that already has the table. Room
            // runs it when it opens a version 2 file while the declared schema is version 3.
            database.execSQL("CREATE TABLE IF NOT EXISTS `APPEAL_MESSAGE` (`FEEDBACK_ID` INTEGER, `POI_ID` INTEGER, `DEAL_ID` INTEGER, `GROWTH_LEVEL` INTEGER, `DEAL_PRICE` REAL, `SCORE` REAL, `ACCURATE_SCORE` REAL, `HAS_SCORE` INTEGER, `TYPE` TEXT, `POI_NAME` TEXT, `DEAL_NAME` TEXT, `USER_NAME` TEXT, `FEEDBACK` TEXT, `FEEDBACK_TIME` TEXT, `CONSUME_TIME` TEXT, `SHOW_SOURCE` TEXT, `USER_ID` TEXT, `APPEAL_SOURCE` INTEGER, `DT` TEXT, `APPEAL_ID` INTEGER, `TYPE_ID` INTEGER, `APPEAL_TEXT` TEXT, `TYPE_NAME` TEXT, `ADD_TIME` TEXT, `APPEAL_PIC_URLS` TEXT, `THUMB_URL` TEXT, PRIMARY KEY(`FEEDBACK_ID`))");
        }
    };
    public MerchantDataBase merchantDatabase;

    static {
        a.c(462611503065840432L);
    }

    public static DaoManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 8858656)) {
            return (DaoManager) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 8858656);
        }
        // The outer check skips the lock once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each building a database.
        if (sInstance == null) {
            synchronized (DaoManager.class) {
                if (sInstance == null) {
                    sInstance = new DaoManager();
                }
            }
        }
        return sInstance;
    }

    public DaoManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9712036)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9712036);
            return;
        }
        // AppEnvironment2.getApplication() must already be set when the first getInstance call
        // runs. Only MIGRATION_2_3 is registered, so only an upgrade from version 2 has a path
        // here. allowMainThreadQueries lets DAO calls run on the UI thread without Room's
        // main-thread check throwing.
        this.merchantDatabase = Room.databaseBuilder(AppEnvironment2.getApplication().getApplicationContext(), MerchantDataBase.class, MERCHANT_DATABASE_NAME).addMigrations(MIGRATION_2_3).allowMainThreadQueries().build();
    }

    public AppStartAdsDao getAppStartAdsDao() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13525002)) {
            return (AppStartAdsDao) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13525002);
        }
        // The two debug lines bracket the DAO fetch, so a log that shows the first line without
        // the second means the fetch threw.
        Logger22.debug("migrate  getAppStartAdsDao 1");
        AppStartAdsDao appStartAdsDao = this.merchantDatabase.getAppStartAdsDao();
        Logger22.debug("migrate  getAppStartAdsDao 2");
        return appStartAdsDao;
    }

    public AMContactDao getAMContactDao() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16355217)) {
            return (AMContactDao) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16355217);
        }
        return this.merchantDatabase.getAmContactDao();
    }

    /** The appeal drafts kept on the device, by feedback id. */
    public AppealMessageDao getAppealMessageDao() {
        return this.merchantDatabase.getAppealMessageDao();
    }

    public ExecutorService getSinglePool() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Unless patched, returns ThreadPoolHelper.getSingleThreadPool(); DaoManager itself
        // submits nothing to it.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9884296) ? (ExecutorService) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9884296) : ThreadPoolHelper.getSingleThreadPool();
    }
}
