/*
 * A FrameLayout that draws its children in a hover-aware order: grouped Auto nodes first, then
 * ungrouped Auto nodes and plain views, then Always nodes last so they sit on top. React's z-index
 * handling asks for a mapped index, which reuses the same ordering.
 */
package com.dianping.maxnative.components.mchoverview.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.dianping.maxnative.components.mchoverview.model.MCHoverType
import com.dianping.maxnative.components.mchoverview.model.MCStopHoverType
import com.facebook.react.uimanager.ReactZIndexedViewGroup
import com.meituan.android.paladin.a

class TopHoverContainer(context: Context) : FrameLayout(
    context
), ReactZIndexedViewGroup {

    init {
        // Without this, Android ignores getChildDrawingOrder and draws children in index order.
        setChildrenDrawingOrderEnabled(true)
    }

    companion object {
        init {
            a.c(3933341053464973884L)
        }
    }

    // 重写该方法
    override fun updateDrawingOrder() {
        // 调用invalidate会触发位置更新
        invalidate()
    }

    override fun getZIndexMappedChildIndex(index: Int): Int {
        return try {
            getChildDrawingOrder(childCount, index)
        } catch (ex: Exception) {
            // Fall back to the original index when the order can't be computed
            index
        }
    }

    /**
     * The order is rebuilt on every call. For children [Always, plain View, Auto+Group], the lists
     * are [2], [1] and [0], giving the order [2, 1, 0], so child 2 draws first and child 0 last.
     */
    override fun getChildDrawingOrder(childCount: Int, i: Int): Int {

        val autoGroupIndex = ArrayList<Int>()
        val autoUnGroupIndex = ArrayList<Int>()
        val alwaysIndex = ArrayList<Int>()

        for (index in 0 until childCount) {
            val childView: View = getChildAt(index)
            if (childView is MCHoverNodeContainer) {
                if (childView.hoverType == MCHoverType.Auto) {
                    if (childView.stopHoverType == MCStopHoverType.Group) {
                        autoGroupIndex.add(index)
                    } else {
                        autoUnGroupIndex.add(index)
                    }
                } else if (childView.hoverType == MCHoverType.Always) {
                    alwaysIndex.add(index)
                }
            } else {
                // Views that are not hover nodes share the Auto ungrouped bucket.
                autoUnGroupIndex.add(index)
            }
        }
        //排序规则：
        //1.在渲染列表中所有Auto+ Stop-FromGroup 的View  按原顺序排列
        //2.在渲染列表中所有Auto+ Stop-UnGroup   的View  按原顺序排列
        //3.在渲染列表中所有Always                的View 按原顺序排列
        val  l : List<Int> = autoGroupIndex + autoUnGroupIndex + alwaysIndex
        return l[i]
    }
}
