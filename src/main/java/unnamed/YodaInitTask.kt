/*
 * Base loader that initializes YodaPlugins for the app and registers a fingerprint plugin whose
 * value comes from the subclass. Subclasses supply only getFingerprint. execute wires it in, and
 * isInitialized treats the task as done once the registered plugin returns a non-empty
 * fingerprint.
 */
package unnamed

import android.app.Application
import android.text.TextUtils
import com.meituan.android.yoda.plugins.FingerPrintPlugin
import com.meituan.android.yoda.plugins.YodaPlugins
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class YodaInitTask : BaseLoader("DttYodaInitTask") {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 10041656)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 10041656)
        }
    }

    abstract fun getFingerprint(): String

    override fun execute(app: Application) {
        if (PatchProxy.isSupport(arrayOf<Any>(app), this, changeQuickRedirect, 14840288)) {
            PatchProxy.accessDispatch(arrayOf<Any>(app), this, changeQuickRedirect, 14840288)
        } else {
            YodaPlugins.getInstance().apply {
                initialize(app)
                registerFingerPrintPlugin(object: FingerPrintPlugin() {
                    // getFingerprint is called on every request rather than once at registration,
                    // so the subclass value is read when it is needed.
                    override fun requestfingerPrint(): String {
                        return getFingerprint()
                    }
                })
            }
        }
    }

    override fun isInitialized(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 12639326)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 12639326) as Boolean
        } else {
            // This is null when no fingerprint plugin is registered. TextUtils.isEmpty treats null
            // and the empty string the same way, so both give false.
            val fingerprint = YodaPlugins.getInstance().getFingerPrintPlugin()?.requestfingerPrint()
            return !TextUtils.isEmpty(fingerprint)
        }
    }
}
