/*
 * When a row's cellNode has a non-null F, attaches a listener that forwards each AttachEvent to
 * that F, creating the row's listeners list if needed.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShieldRowBinder : RowItemProcessor() {

    override fun bind(rowItem: RowItem, shieldRow: BaseItemSection): Boolean {
        val args = arrayOf<Any?>(rowItem, shieldRow)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1891328)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1891328) as Boolean
        }
        shieldRow.cellNode?.apply {
            if (F != null) {
                if (shieldRow.listeners == null) {
                    shieldRow.listeners = ArrayList<DispatchListener<BaseItemSection>>()
                }
                // Each call adds a new listener, so binding one row twice forwards each event
                // twice.
                shieldRow.listeners?.add(ShieldRowDispatchListener(shieldRow))
            }
        }

        // Returns false whenever the body runs.
        return false
    }

    private class ShieldRowDispatchListener(private val shieldRow: BaseItemSection) :
        DispatchListener<BaseItemSection> {
        override fun onDispatch(dispatchData: AttachEvent<BaseItemSection>) {
            // cellNode and F are read at dispatch time, so an event is dropped if either is null
            // by then.
            shieldRow.cellNode?.apply {
                F?.dispatch(dispatchData)
            }
        }
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-197251314253199001L)
        }
    }

}
