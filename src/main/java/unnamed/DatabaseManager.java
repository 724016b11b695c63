package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sankuai.meituan.merchant.dao.AMContactCacheDao;
import com.sankuai.meituan.merchant.dao.AppStartAdsEntityDao;
import com.sankuai.meituan.merchant.dao.DaoSession;
import com.sankuai.merchant.platform.base.dao.DaoOpenHelper;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Process-wide holder of the greenDAO session for the contact cache and start-up ads tables. The
 * database file is opened on first use through the open helper that creates and upgrades those
 * tables.
 */
public class DatabaseManager {

    public static final String DB_NAME = "merchant.db";

    private static volatile DatabaseManager sInstance;

    private DaoSession session;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        if (sInstance == null) {
            synchronized (DatabaseManager.class) {
                if (sInstance == null) {
                    sInstance = new DatabaseManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized DaoSession getSession() {
        if (session == null) {
            Context context = AppEnvironment2.getApplication().getApplicationContext();
            SQLiteDatabase db = new DaoOpenHelper(context, DB_NAME, null).getWritableDatabase();
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
            configs.put(AMContactCacheDao.class, new DaoConfig(db, AMContactCacheDao.class));
            configs.put(AppStartAdsEntityDao.class, new DaoConfig(db, AppStartAdsEntityDao.class));
            session = new DaoSession(db, IdentityScopeType.Session, configs);
        }
        return session;
    }
}
