package com.sankuai.meituan.merchant.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import unnamed.afy;
import unnamed.aga;
import unnamed.agn;
import unnamed.ago;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends aga {

    private final ago aMContactCacheDaoConfig;
    private final ago appStartAdsEntityDaoConfig;

    private final AMContactCacheDao aMContactCacheDao;
    private final AppStartAdsEntityDao appStartAdsEntityDao;

    /**
     * Both DAO classes must have an entry in daoConfigMap. A missing entry makes this constructor
     * throw a NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, agn type, Map<Class<? extends afy<?, ?>>, ago> daoConfigMap) {
        super(db);

        // Both configs are set up with type before any DAO is constructed from them.
        aMContactCacheDaoConfig = daoConfigMap.get(AMContactCacheDao.class).a();
        aMContactCacheDaoConfig.a(type);

        appStartAdsEntityDaoConfig = daoConfigMap.get(AppStartAdsEntityDao.class).a();
        appStartAdsEntityDaoConfig.a(type);

        aMContactCacheDao = new AMContactCacheDao(aMContactCacheDaoConfig, this);
        appStartAdsEntityDao = new AppStartAdsEntityDao(appStartAdsEntityDaoConfig, this);

        // Registration ties each entity class to its DAO within this session.
        registerDao(AMContactCache.class, aMContactCacheDao);
        registerDao(AppStartAdsEntity.class, appStartAdsEntityDao);
    }
    
    /**
     * Acts only on the two configs held here. The DAOs and the database are left as they are.
     */
    public void clear() {
        aMContactCacheDaoConfig.b().clear();
        appStartAdsEntityDaoConfig.b().clear();
    }

    public AMContactCacheDao getAMContactCacheDao() {
        return aMContactCacheDao;
    }

    public AppStartAdsEntityDao getAppStartAdsEntityDao() {
        return appStartAdsEntityDao;
    }

}
