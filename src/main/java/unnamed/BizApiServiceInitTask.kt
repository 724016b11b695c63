package unnamed

import android.app.Application

class BizApiServiceInitTask : BaseLoader("BizApiServiceInitTask") {

    /**
     * Enabled only when a().c() is non-null; execute then passes a new ApkUpdater to l().
     */
    override fun isEnabled(): Boolean {
        return com.dianping.app.b.i.a().c() != null
    }

    override fun execute(application: Application?) {
        com.dianping.app.b.i.a().l(ApkUpdater())
    }

    companion object
}
