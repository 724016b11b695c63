/*
 * Declares a callback for a cell's loading-more status changes, with an optional update hook that
 * defaults to doing nothing. A nested dispatcher's static entry point hands the call to a Robust
 * patch redirect when one is registered.
 */
package unnamed

import com.dianping.agentsdk.framework.CellStatus.LoadingMoreStatus
import com.dianping.shield.node.adapter.d_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

interface CellLoadingMoreListener {
    fun onLoadingMoreStatusChanged(view: d_2, data: Any?, status: LoadingMoreStatus)

    /** Does nothing unless an implementation has more to do on an update. */
    fun onLoadingMoreStatusUpdated(view: d_2, status: LoadingMoreStatus) {
    }

    class LoadingMoreDispatcher {

        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

            @JvmStatic
            fun onCellViewCreated(mu: CellLoadingMoreListener?, createdView: d_2, status: LoadingMoreStatus) {
                // The static method has no receiver, so null is passed as the patch target.
                val `this` = null
                val os = arrayOf<Any?>(mu, createdView, status)
                // When a redirect is registered through changeQuickRedirect, it gets the argument
                // array and the method returns. Otherwise the method does nothing more.
                if (PatchProxy.isSupport(os, `this`, changeQuickRedirect, 15878204)) {
                    PatchProxy.accessDispatch(os, `this`, changeQuickRedirect, 15878204)
                    return
                }
            }
        }
    }
}
