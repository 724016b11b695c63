/*
 * A startup task named DttPushInitTask that is always enabled and hands onInit to the subclass's
 * doInit with the same Application.
 */
package unnamed

import android.app.Application

abstract class InitTaskBase: AbstractStartupTask("DttPushInitTask") {
    companion object {
    }
    override fun isEnabled(): Boolean {
        return true
    }

    override fun onInit(app: Application) {
        doInit(app)
    }

    /**
     * 做初始化操作
     *
     * @param application context
     */
    abstract fun doInit(application: Application)
}
