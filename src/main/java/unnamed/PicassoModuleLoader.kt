/*
 * Loads a bundled script from assets once per process and registers it as a named module.
 * moduleLoaded stops repeat work.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.dianping.picasso.PicassoUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object PicassoModuleLoader {

    var moduleLoaded: Boolean = false

    init {
        com.meituan.android.paladin.a.c(4981752024973897442L)
    }

    fun loadPicassoModule(context: Context?) {
        // Copies the patch hook into a local before asking PatchProxy whether a patch handles this
        // call.
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, 15483049)) {
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 15483049)
            return
        }
        if (moduleLoaded) return
        context?.let {
            val moduleJs =
                PicassoUtils.getFromAssets(it, arrayOf("PicassoModule-bundle.js"))
            // an empty bundle leaves the module unloaded so a later call can retry
            if (TextUtils.isEmpty(moduleJs)) return
            PicassoRegistry.registerModule("@dp/picasso-module", moduleJs)
        }
        // This is reached after registration, or directly when context is null. Either path makes
        // later calls stop at the early return.
        moduleLoaded = true
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
