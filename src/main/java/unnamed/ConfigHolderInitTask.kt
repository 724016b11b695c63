/*
 * A startup task that fills the shared ConfigHolder with a platform config and a network provider
 * config, both built from the application, and then initializes OpenScreenAdManager. isReady
 * reports whether the holder already has a platform config.
 */
package unnamed

import android.app.Application
import com.dianping.app.ConfigHolder
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ConfigHolderInitTask:BaseLoader("ConfigHolderInit") {

    init {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1350881)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1350881)
        }
    }

    override fun execute(application: Application?) {
        val args = arrayOf<Any?>(application)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5235454)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5235454)
            return
        }
        val configHolder = ConfigHolder.getInstance()
        // The !! throws NullPointerException on a null application before any config is set.
        configHolder.setPlatformConfig(POSPlatformConfig(application!!))
        // The !! above smart-casts application to non-null, so no further check is needed here or
        // below.
        configHolder.setNetProviderConfig(CommNetProcessorsConfig(application))
        OpenScreenAdManager.getInstance().init(application)
    }

    override fun isReady(): Boolean {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2206339)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2206339) as Boolean
        }
        // Reads the holder singleton, so a platform config set by any code counts, not only one
        // set by execute.
        return ConfigHolder.getInstance().platformConfig != null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.record(-5478262464729748425L)
        }
    }

}
