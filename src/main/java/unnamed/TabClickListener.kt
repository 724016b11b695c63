/*
 * Adds a click callback that carries a TabSelectReason, and makes the inherited three-argument
 * onViewClicked forward to it with USER_CLICK, so implementers override only the four-argument
 * form.
 */
package unnamed

import android.view.View
import com.dianping.picassomodule.widget.tab.TabSelectReason
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

interface TabClickListener : ViewClickCallback {
    fun onViewClicked(view: View, obj: Any?, exposeData: ClickTarget?, tabSelectReason: TabSelectReason)

    override fun onViewClicked(view: View, obj: Any?, exposeData: ClickTarget?) {
        // The receiver argument is null and this travels inside the array, as for a static call.
        if (PatchProxy.isSupport(arrayOf(this, view, obj, exposeData), null, changeQuickRedirect, 11779860)) {
            PatchProxy.accessDispatch(arrayOf(this, view, obj, exposeData), null, changeQuickRedirect, 11779860)
        } else {
            onViewClicked(view, obj, exposeData, TabSelectReason.USER_CLICK)
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
