/*
 * Reports whether the device runs API level 23 (Android M) or later, unless a patch registered for
 * id 16018747 supplies the answer.
 */
package unnamed

import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object PlatformChecker {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(-2927378180822291708L)
    }

    /**
     * Locks on the object, so concurrent callers run one at a time.
     */
    @Synchronized
    fun isAndroidMOrLater(): Boolean {
        val objArr = arrayOf<Any>()
        val changeQuickRedirect2 = changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16018747)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16018747) as Boolean
        }
        return Build.VERSION.SDK_INT >= 23
    }
}
