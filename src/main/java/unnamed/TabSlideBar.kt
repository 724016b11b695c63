/*
 * Mutable settings bag for a tab slide bar, covering layout sizes, style, indicator look,
 * listeners, icons and selected indices. It extends ResettableState so one instance can be cleared
 * and reused; reset, unless a patch intercepts it, returns each field to the value its declaration
 * gives. Loading the class registers TabSlideBar with TypeRegistry, paired with a new
 * ShieldModuleConfig.
 */
package unnamed

import com.dianping.picassomodule.widget.tab.OnLayoutListener
import com.dianping.picassomodule.widget.tab.OnUpdateTabItemSelectedListener
import com.dianping.picassomodule.widget.tab.SlideBarStyle
import com.dianping.picassomodule.widget.tab.TabTitleInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class TabSlideBar : ResettableState() {
    @JvmField
    var paddingStart = 0

    @JvmField
    var paddingEnd = 0

    @JvmField
    var paddingTop = 0

    @JvmField
    var paddingBottom = 0

    @JvmField
    var tabSpacing = 0

    /**
     * Default tab height; reset restores the same 45, so a reused instance matches a new one.
     */
    @JvmField
    var tabHeight = 45

    @JvmField
    var slideBarStyle: SlideBarStyle? = null

    @JvmField
    var slideBar: AnimatedBaseView? = null

    @JvmField
    var titleInfo: TabTitleInfo? = null

    @JvmField
    var tabItem: TabItem2? = null

    @JvmField
    var tag: Any? = null

    @JvmField
    var layoutListener: OnLayoutListener? = null

    @JvmField
    var tabSelectedListener: OnUpdateTabItemSelectedListener? = null

    @JvmField
    var startIconSpec: TabIcon.Spec? = null

    @JvmField
    var endIconSpec: TabIcon.Spec? = null

    @JvmField
    var selectedIndices: MutableList<Int>? = null

    /**
     * Indicator width, height and color all start at -1, and reset restores -1, so a reused
     * instance starts from the same values as a new one.
     */
    @JvmField
    var indicatorWidth = -1

    @JvmField
    var indicatorHeight = -1

    @JvmField
    var indicatorColor = -1

    init {
        // Robust hot-patch hook
        val args = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14657766)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14657766)
        }
    }

    override fun reset() {
        val args = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9565975)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9565975)
            // When a Robust patch claims this method, accessDispatch runs it and this return skips
            // all the original field clearing.
            return
        }
        // Clears ResettableState's own state too, so reset covers the whole object.
        super.reset()
        paddingStart = 0
        paddingEnd = 0
        paddingTop = 0
        paddingBottom = 0
        tabSpacing = 0
        tabHeight = 45
        slideBarStyle = null
        slideBar = null
        titleInfo = null
        layoutListener = null
        tabSelectedListener = null
        tag = null
        tabItem = null
        startIconSpec = null
        endIconSpec = null
        selectedIndices = null
        indicatorWidth = -1
        indicatorHeight = -1
        indicatorColor = -1
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-7779210996520784009L)
            // Runs once at class initialization, pairing TabSlideBar with a fresh
            // ShieldModuleConfig in the shared TypeRegistry instance.
            TypeRegistry.instance.register(TabSlideBar::class.java, ShieldModuleConfig())
        }
    }
}
