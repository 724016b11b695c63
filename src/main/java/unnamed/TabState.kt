package unnamed

import com.dianping.picassomodule.widget.tab.OnLayoutListener
import com.dianping.picassomodule.widget.tab.OnUpdateTabItemSelectedListener
import com.dianping.picassomodule.widget.tab.SlideBarStyle
import com.dianping.picassomodule.widget.tab.TabTitleInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TabState() : FieldHolderItem() {
    @JvmField
    var scrollOffset : Int = 0

    @JvmField
    var selectedIndex : Int = 0

    @JvmField
    var firstVisible : Int = 0

    @JvmField
    var lastVisible : Int = 0

    @JvmField
    var scrollState : Int = 0

    @JvmField
    var titleInfo : TabTitleInfo? = null

    @JvmField
    var tabItem : TabItem2? = null

    @JvmField
    var tag : Any? = null

    @JvmField
    var slideBarStyle : SlideBarStyle? = null

    @JvmField
    var tabKey : ViewItem? = null

    @JvmField
    var layoutListener : OnLayoutListener? = null

    @JvmField
    var selectedListener : OnUpdateTabItemSelectedListener? = null

    @JvmField
    var indexes : MutableList<Int>? = null

    @JvmField
    var tabHeight : Int = 0

    @JvmField
    var fromIndex : Int = 0

    @JvmField
    var toIndex : Int = 0

    @JvmField
    var tabWidth : Int = 0

    init {
        // Robust hot-patch dispatch
        val params = arrayOf<Any?>()
        // When a patch applies, it replaces this whole block, so none of the defaults below are
        // set.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 14474551)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 14474551)
        } else {
            // The sizes start at 45, not the declared 0, and reset() restores the same 45.
            tabHeight = 45
            // fromIndex and toIndex start at -1; reset() leaves them, titleInfo, tabItem, tag and
            // indexes unchanged.
            fromIndex = -1
            toIndex = -1
            tabWidth = 45
        }
    }

    override fun reset() {
        val params = arrayOf<Any?>()
        // A patched reset returns at once and skips super.reset() as well.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 8891059)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 8891059)
            return
        }
        super.reset()

        scrollOffset = 0
        selectedIndex = 0
        firstVisible = 0
        lastVisible = 0
        scrollState = 0
        tabHeight = 45
        tabWidth = 45
        slideBarStyle = null
        tabKey = null
        layoutListener = null
        selectedListener = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(7789627474748520982L)
        }
    }
}
