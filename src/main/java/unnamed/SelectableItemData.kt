/*
 * Holds a normal view and a selected view for one item, along with an optional string payload.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SelectableItemData(normalData: ItemView, selectData: ItemView, data: String?) {
    lateinit var normalData: ItemView
    lateinit var  selectData: ItemView
    @JvmField
    var data: String? = null

    /**
     * The constructor arguments reach the properties only through the else branch; until then data
     * stays null and the lateinit views are unassigned.
     */
    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(normalData, selectData, data), this, changeQuickRedirect, 759102)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(normalData, selectData, data), this, changeQuickRedirect, 759102)
        } else {
            this.normalData = normalData;
            this.selectData = selectData;
            this.data = data;
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(7854264366619612808L)
        }
    }
}
