/*
 * Section holding a list of ViewItem entries plus a host row holder and a current binder. setItems
 * replaces the list contents, and reset empties the list and drops the host.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

open class ViewItemList : BaseItemSection() {

    var host: ShieldRowHolder? = null

    @JvmField
    var currentItem: ViewHolderBinder3<*>? = null

    @JvmField
    var items = ArrayList<ViewItem>()

    init {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 15990903)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 15990903)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(6231063585455552463L)
        }
    }

    fun setItems(items: ArrayList<ViewItem>?) {
        if (PatchProxy.isSupport(arrayOf(items), this, changeQuickRedirect, 3797379)) {
            PatchProxy.accessDispatch(arrayOf(items), this, changeQuickRedirect, 3797379)
            return
        }
        // A null argument leaves the current items unchanged; otherwise the elements are copied
        // into this section's own list, so later edits to the caller's list are not seen here.
        if (items != null) {
            this.items.clear()
            for (item in items) {
                this.items.add(item)
            }
        }
    }

    override fun reset() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 15594716)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 15594716)
            return
        }
        // currentItem is not cleared by this method.
        super.reset()
        items.clear()
        host = null
    }
}
