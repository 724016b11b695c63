/*
 * Holds the mutable state of a scroll container and of a paging view as public fields, layered on
 * FieldHolderItem. Each field here starts at the value reset restores, so a reset instance matches
 * a new one in these fields. reset calls the parent's reset first. It then empties pageIndexes in
 * place rather than replacing the list.
 */
package unnamed

import com.dianping.picassomodule.widget.scroll.ScrollStyleHelper
import com.dianping.picassomodule.widget.scroll.ScrollView
import com.dianping.picassomodule.widget.scroll.pager.OnPageSelectedListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

class ScrollPageConfig() : FieldHolderItem() {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(66055985976173689L)
        }
    }

    // 滚动容器
    @JvmField
    var scrollStyle: ScrollStyleHelper.ScrollStyle = ScrollStyleHelper.ScrollStyle.NORMAL
    @JvmField
    var offsetX: Int = 0
    @JvmField
    var offsetY: Int = 0
    @JvmField
    var contentWidth: Int = 0
    @JvmField
    var contentHeight: Int = 0
    @JvmField
    var scrollRange: Int = 0
    @JvmField
    var scrollProgress: Int = 0
    @JvmField
    var headerView: AnimatedBaseView? = null
    @JvmField
    var footerView: AnimatedBaseView? = null
    @JvmField
    var attachedStatusListener: ScrollView.OnAttachedStatusChangedListener? = null
    @JvmField
    var footerActionListener: ScrollView.OnFooterActionListener? = null
    @JvmField
    var isVisible = true
    /**
     * Both visible indexes start and reset at -1, while selectedIndex and scrollPosition use 0.
     */
    @JvmField
    var firstVisibleIndex: Int = -1
    @JvmField
    var lastVisibleIndex: Int = -1
    @JvmField
    var isRefreshing: Boolean = false
    @JvmField
    var isLoadingMore: Boolean = false
    @JvmField
    var isEnabled: Boolean = false

    //  翻页视图
    @JvmField
    var selectedIndex = 0
    /**
     * Both page-size bounds start and reset at 1, not 0.
     */
    @JvmField
    var minPageSize = 1
    @JvmField
    var maxPageSize = 1
    @JvmField
    var scrollPosition = 0
    @JvmField
    var pageSelectedListener: OnPageSelectedListener? = null
    @JvmField
    var isPagingEnabled = false
    /**
     * The same list object lives for the whole instance; anyone holding a reference sees it
     * emptied by reset.
     */
    @JvmField
    var pageIndexes: MutableList<Int> = arrayListOf()

    /**
     * The init block only offers construction to a Robust patch; on the unpatched path the field
     * initializers above stand as written.
     */
    init {
        if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 4988032)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 4988032)
        }
    }

    /**
     * After super.reset(), every field declared in this class is restored to its initializer
     * value, listeners and header/footer views included.
     */
    override fun reset() {
        if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 15129274)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 15129274)
            return
        }
        super.reset()
        scrollStyle = ScrollStyleHelper.ScrollStyle.NORMAL
        offsetX = 0
        offsetY = 0
        contentWidth = 0
        contentHeight = 0
        scrollRange = 0
        headerView = null
        footerView = null
        firstVisibleIndex = -1
        attachedStatusListener = null
        footerActionListener = null
        scrollProgress = 0
        isVisible = true
        lastVisibleIndex = -1

        isRefreshing = false
        isLoadingMore = false
        isEnabled = false

        selectedIndex = 0
        minPageSize = 1
        maxPageSize = 1
        scrollPosition = 0
        pageSelectedListener = null
        isPagingEnabled = false
        pageIndexes.clear()
    }

}
