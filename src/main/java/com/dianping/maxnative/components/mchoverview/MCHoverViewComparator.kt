/*
 * Orders arbitrary items by the MCHoverView that the selector extracts from each. A null view
 * sorts first. Views of different hover types are ordered by priority, with AlwaysBottom before
 * Always before Auto. Views of the same type are ordered by their top offset within the page, or
 * by view id when no page is found.
 */
package com.dianping.maxnative.components.mchoverview

import com.dianping.maxnative.components.mchoverview.model.MCHoverType
import com.dianping.maxnative.components.mcpage.MCPage
import unnamed.MCPageUtils
import unnamed.ParamFunction
import unnamed.ViewOffsetUtils
import java.util.Comparator

/**
 * MCHoverView 的比较器，计算准确顺序
 */
class MCHoverViewComparator<T>(var selector: ParamFunction<in T, MCHoverView?>) : Comparator<T> {
    /**
     * A hover type missing from this map makes the !! lookup throw.
     */
    lateinit var hoverTypePriority: HashMap<MCHoverType, Int>
    var mCacheMCPage: MCPage? = null
    override fun compare(o1: T, o2: T): Int {
        val v1 = selector.invoke(o1)
        val v2 = selector.invoke(o2)
        // Returns 0 when both selectors yield the same view or both yield null.
        if (v1 != v2) {
            if (v1 == null) {
                return -1
            } else if (v2 == null) {
                return 1
            }
            val hoverType1 = v1.hoverType
            val hoverType2 = v2.hoverType
            var y1 = 0
            var y2 = 0
            if (hoverType1 !== hoverType2) {
                y1 = hoverTypePriority[hoverType1]!!
                y2 = hoverTypePriority[hoverType2]!!
            } else {
                // The page is looked up from v1 only, and both offsets are measured against it.
                val mcPage = mCacheMCPage ?: MCPageUtils.findPage(v1)
                if (mcPage != null) {
                    y1 = ViewOffsetUtils.getTopOffset(v1, mcPage)
                    y2 = ViewOffsetUtils.getTopOffset(v2, mcPage)
                } else {
                    // mcPage是null时按 id 比较
                    y1 = v1.id
                    y2 = v2.id
                }
            }
            // For example, Always (2) against Auto (3) gives -1, so the Always view sorts first.
            return y1 - y2
        }
        return 0
    }

    init {
        this.selector = selector
        hoverTypePriority = HashMap<MCHoverType, Int>().apply {
            this[MCHoverType.AlwaysBottom] = 1
            this[MCHoverType.Always] = 2
            this[MCHoverType.Auto] = 3
        }
    }
}
