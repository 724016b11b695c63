/*
 * Builds the two DAOs over one database, each with its own identity scope, and registers them by
 * entity class with the base session.
 */
package com.sankuai.meituan.merchant.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import com.sankuai.merchant.platform.base.dao.AMContactCache;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig aMContactCacheDaoConfig;
    private final DaoConfig appStartAdsEntityDaoConfig;

    private final AMContactCacheDao aMContactCacheDao;
    private final AppStartAdsEntityDao appStartAdsEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope, so sessions built from the
        // same map do not share cached entities. If the map has no entry for this DAO, get returns
        // null and clone throws a NullPointerException.
        aMContactCacheDaoConfig = daoConfigMap.get(AMContactCacheDao.class).clone();
        aMContactCacheDaoConfig.initIdentityScope(type);

        appStartAdsEntityDaoConfig = daoConfigMap.get(AppStartAdsEntityDao.class).clone();
        appStartAdsEntityDaoConfig.initIdentityScope(type);

        // Each DAO is created only after its config's identity scope has been initialised, so it
        // starts with a ready scope.
        aMContactCacheDao = new AMContactCacheDao(aMContactCacheDaoConfig, this);
        appStartAdsEntityDao = new AppStartAdsEntityDao(appStartAdsEntityDaoConfig, this);

        // Registration lets the base session route entity-class operations to the matching DAO.
        registerDao(AMContactCache.class, aMContactCacheDao);
        registerDao(AppStartAdsEntity.class, appStartAdsEntityDao);
    }
    
    /**
     * This empties both identity scopes, so later loads read from the database instead of
     * returning cached instances.
     */
    public void clear() {
        aMContactCacheDaoConfig.getIdentityScope().clear();
        appStartAdsEntityDaoConfig.getIdentityScope().clear();
    }

    public AMContactCacheDao getAMContactCacheDao() {
        return aMContactCacheDao;
    }

    public AppStartAdsEntityDao getAppStartAdsEntityDao() {
        return appStartAdsEntityDao;
    }

}
