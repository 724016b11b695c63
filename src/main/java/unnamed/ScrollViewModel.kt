/*
 * Holds the mutable touch, scroll, paging and selection state of a scroll view, on a
 * ResettableState base so one instance can be cleared and reused. clearState runs the base reset
 * first, then returns every field declared here to its declared starting value. Loading the class
 * runs the companion initializer, which registers this model type with a ProcessorFactory2 in the
 * shared ViewRegistry.
 */
package unnamed

import com.dianping.picassomodule.widget.scroll.ScrollStyleHelper
import com.dianping.picassomodule.widget.scroll.ScrollView
import com.dianping.picassomodule.widget.scroll.pager.OnPageSelectedListener
import kotlin.jvm.JvmField

open class ScrollViewModel : ResettableState() {

    @JvmField
    var downX: Float = 0.toFloat()
    @JvmField
    var downY: Float = 0.toFloat()
    @JvmField
    var lastX: Float = 0.toFloat()
    @JvmField
    var lastY: Float = 0.toFloat()
    @JvmField
    var velocityY: Float = 0.toFloat()

    @JvmField
    var velocityX: Float = 0.toFloat()

    @JvmField
    var headerView: ViewItem? = null
    @JvmField
    var footerView: ViewItem? = null
    @JvmField
    var footerActionListener: ScrollView.OnFooterActionListener? = null
    @JvmField
    var attachedStatusListener: ScrollView.OnAttachedStatusChangedListener? = null
    @JvmField
    var isDragging: Boolean = false
    @JvmField
    var isFlinging: Boolean = false
    @JvmField
    var isRefreshing: Boolean = false
    @JvmField
    var scrollOffset: Float = 0.toFloat()

    @JvmField
    var pageIndex2: Int = 0

    @JvmField
    var pageSelectedListener: OnPageSelectedListener? = null
    @JvmField
    var isPagingEnabled: Boolean = false

    @JvmField
    var scrollStyle: ScrollStyleHelper.ScrollStyle = ScrollStyleHelper.ScrollStyle.NORMAL

    @JvmField
    var isScrollEnabled: Boolean = true


    /**
     * selectedIndex and pendingIndex start at -1 and go back to -1 on reset, unlike pageIndex2,
     * which resets to 0.
     */
    @JvmField
    var selectedIndex: Int = -1
    @JvmField
    var pendingIndex = -1


    /**
     * Both counts default to 1 rather than 0 and go back to 1 on reset.
     */
    @JvmField
    var cellsPerRow: Int = 1
    @JvmField
    var cellsPerColumn: Int = 1


    /**
     * The list is created once and never reassigned here, so code holding a reference keeps seeing
     * the same list.
     */
    @JvmField
    var pageIndexes: MutableList<Int> = ArrayList()

    /**
     * Any field added to this class must also be reset here, or its value carries over when the
     * instance is reused.
     */
    override fun clearState() {
        super.clearState()
        downX = 0f
        downY = 0f
        lastX = 0f
        lastY = 0f
        velocityX = 0f
        velocityY = 0f
        headerView = null
        footerView = null
        footerActionListener = null
        attachedStatusListener = null
        isDragging = false
        isFlinging = false
        isRefreshing = false
        scrollOffset = 0f

        pageIndex2 = 0

        pageSelectedListener = null
        isPagingEnabled = false

        scrollStyle = ScrollStyleHelper.ScrollStyle.NORMAL

        isScrollEnabled = true


        selectedIndex = -1
        pendingIndex = -1

        cellsPerRow = 1
        cellsPerColumn = 1

        // Clearing in place keeps the same list object, so existing references see it empty rather
        // than keep stale indexes.
        pageIndexes.clear()

    }

    companion object {

        /**
         * This runs once, when the class is first initialized, not once for each instance.
         */
        init {
            ViewRegistry.instance.register(ScrollViewModel::class.java, ProcessorFactory2())
        }
    }

}
