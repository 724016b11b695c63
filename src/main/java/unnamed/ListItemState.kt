/*
 * Holds layout, check state, child items and a click listener for one list item on top of
 * ViewItemList. reset returns these fields to defaults after the base reset so an instance can be
 * refilled. The enabled flag is set to true at construction and is not touched by reset.
 */
package unnamed

import android.view.View
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

class ListItemState : ViewItemList() {
    @JvmField
    var checked: Boolean=false

    @JvmField
    var width: Int=0

    @JvmField
    var height: Int=0

    @JvmField
    var paddingTop: Int=0

    @JvmField
    var paddingBottom: Int=0

    @JvmField
    var paddingLeft: Int=0

    @JvmField
    var paddingRight: Int=0

    @JvmField
    var gravity: Int=0

    @JvmField
    var orientation: Int=0

    @JvmField
    var childItems: ArrayList<ContextActionItem>? = null

    @JvmField
    var clickListener: View.OnClickListener? = null

    @JvmField
    var enabled= false

    /**
     * super.reset runs first, then this class's fields; enabled keeps whatever value it had.
     */
    override fun reset() {
        val os = arrayOf<Any?>()
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10415423)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10415423)
            return
        }
        super.reset()
        checked = false
        width = 0
        height = 0
        paddingBottom = 0
        paddingTop = 0
        paddingLeft = 0
        paddingRight = 0
        gravity = 0
        orientation = 0

        // The reference is dropped rather than the list cleared, so a list shared elsewhere keeps
        // its items.
        if (childItems != null) {
            childItems = null
        }

        clickListener = null
    }

    /**
     * Overrides the false default of enabled with true; when PatchProxy dispatches instead,
     * enabled stays false.
     */
    init {
        val os = arrayOf<Any?>()
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12065701)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12065701)
        } else {
            enabled = true
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.record(3056108898205897497L)
        }
    }
}
