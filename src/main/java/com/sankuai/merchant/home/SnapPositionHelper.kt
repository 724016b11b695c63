/*
 * Makes a PagerSnapHelper tell a registered listener whenever a fling picks a new target page.
 * findTargetSnapPosition asks the parent for the target and remembers the last position it
 * reported. It calls the listener only when that target differs from the last one and lies within
 * the item range.
 */
package com.sankuai.merchant.home

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.PagerSnapHelper

open class SnapPositionHelper : PagerSnapHelper() {
    // 最近一次回调过的停留位置
    private var snapPosition: Int = 0
    private var callback: OnSnapPositionListener? = null

    /**
     * 注册回调函数
     */
    fun setCallback(onSnapPositionListener: OnSnapPositionListener) {
        callback = onSnapPositionListener

    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        if (snapPosition != targetPos) {
            val pageChildCount = layoutManager.itemCount
            // This drops NO_POSITION (-1) from the parent and any index at or beyond itemCount,
            // leaving snapPosition unchanged.
            if (targetPos in 0 until pageChildCount) {
                // 回调
                snapPosition = targetPos
                callback?.onSnapPositionChanged(targetPos)
            }
        }

        // The target is returned even when it is not reported, so snapping itself works as in the
        // parent.
        return targetPos
    }


    /**
     * 对外界开放SnapHelper切换结果通知接口
     */
    interface OnSnapPositionListener {

        /**
         * SnapHelper当前停留位置改变回调接口
         * 当RecycleView被拖动到一个指定位置时回调接口被调用（指定位置是通过对RecycleView某个child的计算，得到与其相邻近的那个child的位置）
         *
         * @param position 最新child位置
         */
        fun onSnapPositionChanged(position: Int)
    }

}
