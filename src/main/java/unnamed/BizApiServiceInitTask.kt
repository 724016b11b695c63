package unnamed

import android.app.Application

class BizApiServiceInitTask : BaseLoader("BizApiServiceInitTask") {

    /**
     * Enabled only when a().c() is null; execute then passes a new ApkUpdater to l().
     */
    override fun isEnabled(): Boolean {
        return com.dianping.app.ServiceContext.getInstance().cacheProvider == null
    }

    override fun execute(application: Application?) {
        com.dianping.app.ServiceContext.getInstance().cacheProvider = ApkUpdater()
    }

    companion object
}
