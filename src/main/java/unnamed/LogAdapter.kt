/*
 * Logger that forwards BaseLogger's info and error calls to NovaCodeLog unless PatchProxy has a
 * redirect for the method id. The arguments are reordered on the way, with the message second and
 * the tag last.
 */
package unnamed

import com.dianping.codelog.NovaCodeLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LogAdapterImpl : BaseLogger()
{
    //基于NovaCodeLog的日志
    companion object
    {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init
        {
            com.meituan.android.paladin.a.c(-6990033573506073101)
        }
    }

    override fun logInfo(clazz: Class<*>?, tag: String?, msg: String?)
    {
        if (!PatchProxy.isSupport(arrayOf(clazz, tag, msg), this, LogAdapterImpl.changeQuickRedirect, 8055381)) {
            NovaCodeLog.b(clazz, msg, tag)
        } else {
            PatchProxy.accessDispatch(arrayOf(clazz, tag, msg), this, LogAdapterImpl.changeQuickRedirect, 8055381)
        }
    }

    override fun logError(clazz: Class<*>?, tag: String?, msg: String?)
    {
        if (!PatchProxy.isSupport(arrayOf(clazz, tag, msg), this, LogAdapterImpl.changeQuickRedirect, 10851962)) {
            // Error logging goes to a different NovaCodeLog entry than logInfo, with the same
            // reordered arguments.
            NovaCodeLog.f(clazz, msg, tag)
        } else {
            PatchProxy.accessDispatch(arrayOf(clazz, tag, msg), this, LogAdapterImpl.changeQuickRedirect, 10851962)
        }
    }
}
