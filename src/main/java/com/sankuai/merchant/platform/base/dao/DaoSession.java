/*
 * Holds one set of the three DAOs per session. It copies each DaoConfig registered by DaoMaster,
 * attaches an identity cache of the requested type, and builds one DAO per copy bound to this
 * session. Each DAO is registered under its entity class, so the inherited generic session methods
 * can find the right DAO for an entity object. clear empties all three caches together.
 */
package com.sankuai.merchant.platform.base.dao;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.food.comment.data.AppealFeedback;
import com.sankuai.merchant.food.comment.data.AppealFeedbackDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    public static ChangeQuickRedirect changeQuickRedirect;

    private DaoConfig aMContactCacheDaoConfig;
    private DaoConfig appStartAdsEntityDaoConfig;

    private DaoConfig appealMessageDaoConfig;

    private AMContactCacheDao aMContactCacheDao;
    private AppStartAdsEntityDao appStartAdsEntityDao;

    private AppealFeedbackDao appealMessageDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        if (PatchProxy.isSupport(new Object[]{db, type, daoConfigMap}, this, changeQuickRedirect, false, "bcaa3a15ebfcb5f310a79c97d0cdcb8a", 4611686018427387904L, new Class[]{SQLiteDatabase.class, IdentityScopeType.class, Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{db, type, daoConfigMap}, this, changeQuickRedirect, false, "bcaa3a15ebfcb5f310a79c97d0cdcb8a", new Class[]{SQLiteDatabase.class, IdentityScopeType.class, Map.class}, Void.TYPE);
            return;
        }
        // Cloning keeps the identity scope set below private to this session while the master's
        // map entries stay untouched; get yields null for a class DaoMaster did not register, so
        // each DAO listed here must also be registered there.
        aMContactCacheDaoConfig = daoConfigMap.get(AMContactCacheDao.class).clone();
        aMContactCacheDaoConfig.initIdentityScope(type);

        appStartAdsEntityDaoConfig = daoConfigMap.get(AppStartAdsEntityDao.class).clone();
        appStartAdsEntityDaoConfig.initIdentityScope(type);

        appealMessageDaoConfig = daoConfigMap.get(AppealFeedbackDao.class).clone();
        appealMessageDaoConfig.initIdentityScope(type);

        // Scopes are initialised first because each DAO takes its config's identity scope when it
        // is constructed.
        aMContactCacheDao = new AMContactCacheDao(aMContactCacheDaoConfig, this);
        appStartAdsEntityDao = new AppStartAdsEntityDao(appStartAdsEntityDaoConfig, this);

        appealMessageDao = new AppealFeedbackDao(appealMessageDaoConfig, this);

        // Keyed by entity class, so AppealFeedback objects route to the DAO held in
        // appealMessageDao.
        registerDao(AMContactCache.class, aMContactCacheDao);
        registerDao(AppStartAdsEntity.class, appStartAdsEntityDao);
        registerDao(AppealFeedback.class, appealMessageDao);
    }
    
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43975fa175f7a56db993bf5de0337f05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43975fa175f7a56db993bf5de0337f05", new Class[0], Void.TYPE);
            return;
        }
        // After this, loads read rows from the database again instead of returning objects cached
        // earlier in the session.
        aMContactCacheDaoConfig.getIdentityScope().clear();
        appStartAdsEntityDaoConfig.getIdentityScope().clear();
        appealMessageDaoConfig.getIdentityScope().clear();
    }

    public AMContactCacheDao getAMContactCacheDao() {
        return aMContactCacheDao;
    }

    public AppStartAdsEntityDao getAppStartAdsEntityDao() {
        return appStartAdsEntityDao;
    }

    public AppealFeedbackDao getAppealMessageDao() {
        return appealMessageDao;
    }

}
