package unnamed

import android.util.Log
import com.dianping.networklog.Logan
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmStatic

class AppLogger {

    companion object {
        @JvmStatic
        fun logInfo(tag: String, msg: String): Int {
            if (PatchProxy.isSupport(arrayOf<Any>(tag, msg), this, changeQuickRedirect, 4219665)) {
                return PatchProxy.accessDispatch(arrayOf<Any>(tag, msg), this, changeQuickRedirect, 4219665) as Int
            }
            // Also recorded in Logan under the tag before the logcat write; Log.i's byte count is
            // returned.
            Logan.w(msg, 3, arrayOf(tag))
            return Log.i(tag, msg)
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-4890651303551414007L)
        }
    }
}
