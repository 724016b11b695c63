/*
 * Holds padding, margin and column count settings for a section, with two columns by default. A
 * call to e() restores those defaults.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

//section layout config
class SectionLayoutConfig: com.dianping.shield.node.cellnode.b() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-372754967732644047L)
        }
    }

    
    var paddingLeft=0
    var paddingTop=0
    var paddingRight=0
    var paddingBottom=0
    var marginTop=0
    var marginRight=0
    var marginBottom=0
    var columnCount=0

    /**
     * Unless a patch takes over, columnCount starts at 2 while every padding and margin starts at
     * 0.
     */
    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 13655268)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 13655268)
        } else {
            columnCount = 2
        }
    }

    /**
     * Runs the parent's e() first, then resets every field here to its construction value. A
     * reused instance therefore starts again from two columns and no spacing.
     */
    override fun e() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 3128793)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 3128793)
            return
        }
        super.e()
        columnCount = 2
        paddingLeft = 0
        paddingTop = 0
        paddingRight = 0
        paddingBottom = 0
        marginTop = 0
        marginRight = 0
        marginBottom = 0
    }
}
