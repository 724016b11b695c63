/*
 * Gives one session its own set of the five DAOs over the database held by a DaoMaster. The
 * constructor clones each DaoConfig from the master's map and gives the clone a fresh identity
 * scope of the requested type. It then builds the DAO on that clone and registers it under its
 * entity class, so generic session operations can find it. clear works on the session's config
 * copies, emptying the entity caches of this session only. The constructor and clear first defer
 * to PatchProxy when a replacement is reported.
 */
package com.dianping.horai.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each DAO is paired with its config copy; clear() resets these configs rather than the DAOs
     * themselves.
     */
    private DaoConfig broadcastInfoDaoConfig;
    private BroadcastInfoDao broadcastInfoDao;
    private DaoConfig customVoiceInfoDaoConfig;
    private CustomVoiceInfoDao customVoiceInfoDao;
    private DaoConfig promotionInfoDaoConfig;
    private PromotionInfoDao promotionInfoDao;
    private DaoConfig queueInfoDaoConfig;
    private QueueInfoDao queueInfoDao;
    private DaoConfig tableTypeInfoDaoConfig;
    private TableTypeInfoDao tableTypeInfoDao;

    /**
     * The map must contain all five DAO classes; a missing entry makes map.get return null and the
     * clone call throw NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(db);
        Object[] objArr = {db, identityScopeType, map};
        ChangeQuickRedirect changeQuickRedirect = DaoSession.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fe1f1f541589f8c46ad601c6e5d59116", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fe1f1f541589f8c46ad601c6e5d59116");
            return;
        }
        // Cloning before initIdentityScope attaches the scope to this session's copy instead of
        // the shared config held in the master's map.
        this.promotionInfoDaoConfig = map.get(PromotionInfoDao.class).clone();
        this.promotionInfoDaoConfig.initIdentityScope(identityScopeType);
        this.tableTypeInfoDaoConfig = map.get(TableTypeInfoDao.class).clone();
        this.tableTypeInfoDaoConfig.initIdentityScope(identityScopeType);
        this.broadcastInfoDaoConfig = map.get(BroadcastInfoDao.class).clone();
        this.broadcastInfoDaoConfig.initIdentityScope(identityScopeType);
        this.queueInfoDaoConfig = map.get(QueueInfoDao.class).clone();
        this.queueInfoDaoConfig.initIdentityScope(identityScopeType);
        this.customVoiceInfoDaoConfig = map.get(CustomVoiceInfoDao.class).clone();
        this.customVoiceInfoDaoConfig.initIdentityScope(identityScopeType);
        this.promotionInfoDao = new PromotionInfoDao(this.promotionInfoDaoConfig, this);
        this.tableTypeInfoDao = new TableTypeInfoDao(this.tableTypeInfoDaoConfig, this);
        this.broadcastInfoDao = new BroadcastInfoDao(this.broadcastInfoDaoConfig, this);
        this.queueInfoDao = new QueueInfoDao(this.queueInfoDaoConfig, this);
        this.customVoiceInfoDao = new CustomVoiceInfoDao(this.customVoiceInfoDaoConfig, this);
        // registerDao maps each entity class to its DAO, which lets inherited generic calls such
        // as insert or load pick the DAO from an entity's class.
        registerDao(PromotionInfo.class, this.promotionInfoDao);
        registerDao(TableTypeInfo.class, this.tableTypeInfoDao);
        registerDao(BroadcastInfo.class, this.broadcastInfoDao);
        registerDao(QueueInfo.class, this.queueInfoDao);
        registerDao(CustomVoiceInfo.class, this.customVoiceInfoDao);
    }

    /**
     * Empties the identity scope of all five configs, so later queries reload entities from the
     * database instead of returning cached objects; the stored rows are not touched.
     */
    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DaoSession.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a11dfc15cd967c5350b6543ccc156d76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a11dfc15cd967c5350b6543ccc156d76");
            return;
        }
        this.promotionInfoDaoConfig.clearIdentityScope();
        this.tableTypeInfoDaoConfig.clearIdentityScope();
        this.broadcastInfoDaoConfig.clearIdentityScope();
        this.queueInfoDaoConfig.clearIdentityScope();
        this.customVoiceInfoDaoConfig.clearIdentityScope();
    }

    public PromotionInfoDao getPromotionInfoDao() {
        return this.promotionInfoDao;
    }

    public TableTypeInfoDao getTableTypeInfoDao() {
        return this.tableTypeInfoDao;
    }

    public BroadcastInfoDao getBroadcastInfoDao() {
        return this.broadcastInfoDao;
    }

    public QueueInfoDao getQueueInfoDao() {
        return this.queueInfoDao;
    }

    public CustomVoiceInfoDao getCustomVoiceInfoDao() {
        return this.customVoiceInfoDao;
    }
}
