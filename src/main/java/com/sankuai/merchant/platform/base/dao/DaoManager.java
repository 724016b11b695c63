package com.sankuai.merchant.platform.base.dao;

import android.arch.persistence.room.Room;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;

import unnamed.AppEnvironment2;
import unnamed.Logger22;
import unnamed.ThreadPoolHelper;

/**
 * Process-wide holder of one Room database, named merchant_database, and the DAOs taken from it.
 */
public class DaoManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String MERCHANT_DATABASE_NAME = "merchant_database";
    public static DaoManager sInstance;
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
        // The second null check inside the lock stops two threads that both saw null from each
        // building a database.
        if (sInstance == null) {
            synchronized (DaoManager.class) {
                if (sInstance == null) {
                    sInstance = new DaoManager();
                }
            }
        }
        // Once sInstance is set, later calls skip the lock entirely.
        return sInstance;
    }

    public DaoManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9712036)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9712036);
            return;
        }
        // The database is built from the application context rather than a caller's, so it does
        // not keep any activity alive.
        this.merchantDatabase = (MerchantDataBase) Room.databaseBuilder(AppEnvironment2.getApplication().getApplicationContext(), MerchantDataBase.class, MERCHANT_DATABASE_NAME).allowMainThreadQueries().build();
    }

    public AppStartAdsDao getAppStartAdsDao() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13525002)) {
            return (AppStartAdsDao) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13525002);
        }
        // These log lines bracket the DAO lookup, so a stall or throw inside it shows up between
        // them.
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

    public ExecutorService getSinglePool() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9884296) ? (ExecutorService) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9884296) : ThreadPoolHelper.getSingleThreadPool();
    }
}
