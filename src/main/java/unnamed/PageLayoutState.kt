/*
 * Extends ViewItemList with a page's width, height, left, top and right margins, and x and y
 * offsets, all zero by default. Only the margins are exposed as plain Java fields.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect

class PageLayoutState : ViewItemList() {

    var width : Int = 0
    @JvmField
    var leftMargin : Int = 0
    @JvmField
    var topMargin : Int = 0
    @JvmField
    var rightMargin : Int = 0

    var offsetX : Int = 0
    var offsetY : Int = 0
    var height : Int = 0

    companion object {

@JvmField var changeQuickRedirect: ChangeQuickRedirect? = null 


    init {
        com.meituan.android.paladin.a.c(6572245250789438479) 
    }
}
}
