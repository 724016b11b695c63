/*
 * Preloads a JS bundle through MRNManager whenever a page event names one. The constructor
 * registers the instance with PageEventRegistry, and after that each onEvent call gets a bundle
 * name, preloads it against the stored application and logs it. The lateinit application field is
 * read on every event, so it has to be set before events start arriving.
 */
package unnamed

import android.app.Application
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.meituan.android.mrn.engine.MRNManager
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DynamicPreloadManager(application: Application) : BasePreloadManager(application, AppShellGlobal.getAppId()) , PageListener2 {
    lateinit var application: Application
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        init {
            Paladin.record(-7171629211603273163L)
        }
    }
    init {
        if (PatchProxy.isSupport(arrayOf<Any>(application), this, changeQuickRedirect, 9542985)) {
            PatchProxy.accessDispatch(arrayOf<Any>(application), this, changeQuickRedirect, 9542985)
        } else {
            // Assign before registering, because events can arrive as soon as the instance is
            // registered and onEvent reads the lateinit application.
            this.application = application
            PageEventRegistry.instance.register(this)
        }
    }
    override fun onEvent(bundleName: String) {
        if (PatchProxy.isSupport(arrayOf<Any>(bundleName), this, changeQuickRedirect, 12239650)) {
            PatchProxy.accessDispatch(arrayOf<Any>(bundleName), this, changeQuickRedirect, 12239650)
        } else {
            MRNManager.preLoadJsBundle(application,bundleName)
            AppEnv.instance.logger().log("DynamicPreloadMananger","preload : "+bundleName)
        }

    }
}
