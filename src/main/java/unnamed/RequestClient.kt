/*
 * Wraps one TrackingApiService made from the given context and forwards listener setup to it.
 * addRequestListener installs a request transfer function, and setUnauthorizedListener installs
 * the callback for unauthorized responses.
 */
package unnamed

import android.content.Context
import com.dianping.nvnetwork.Request
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RequestClient (context: Context) {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-6766230414086679410L)
        }
    }

    lateinit var requestManager: TrackingApiService

    /**
     * requestManager is assigned only on the unpatched path, and both methods below read it, so it
     * must have been set before either is called.
     */
    init {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, 1182693)) {
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 1182693)
        } else {
            requestManager = TrackingApiService(context)
        }
    }


    fun addRequestListener(listener: ParamFunction<in Request?, out Request?>) {
        if (PatchProxy.isSupport(arrayOf(listener), this, changeQuickRedirect, 4486300)) {
            PatchProxy.accessDispatch(arrayOf(listener), this, changeQuickRedirect, 4486300)
            return
        }
        requestManager.setTransferFunction(listener)
    }

    /**
     * A null callback is passed on to setResponseUnauthorizedListener unchanged.
     */
    fun setUnauthorizedListener(callback: MsgCallback?) {
        if (PatchProxy.isSupport(arrayOf(callback), this, changeQuickRedirect, 14782075)) {
            PatchProxy.accessDispatch(arrayOf(callback), this, changeQuickRedirect, 14782075)
            return
        }
        requestManager.setResponseUnauthorizedListener(callback)
    }


}
