/*
 * Contract the page's exposure manager drives: registering views, view moves, visible-rect changes
 * and page scroll offsets.
 */
package com.dianping.maxnative.components.mxecposeview

import android.graphics.Rect

interface IExposeChecker {

    fun onExposeViewPositionChanged(exposeView: MCExposeView)

    fun registerExposeView(exposeView: MCExposeView)

    fun unregisterExposeView(exposeView: MCExposeView)

    fun onPageVisibleRectChanged(visibleRect: Rect)

    fun onPageScroll(scrollX: Int, scrollY: Int)

}
