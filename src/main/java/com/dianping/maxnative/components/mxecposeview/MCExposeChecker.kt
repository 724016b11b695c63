/*
 * Keeps a set of expose views and calls onAppear or onDisappear when a view's on-screen rect
 * starts or stops overlapping the page's visible rect. Registration, position changes, page-rect
 * changes and scrolls all rescan the whole set. Each view's isExposed flag makes every callback
 * fire only on a change of state, never twice in a row.
 */
package com.dianping.maxnative.components.mxecposeview

import android.graphics.Rect
import com.dianping.maxnative.components.mcpage.MCPage
import com.meituan.android.paladin.a

class MCExposeChecker(mcPage: MCPage, exposeViews: Collection<MCExposeView>? = null) : IExposeChecker {
    private lateinit var mcPage: MCPage
    /**
     * Being a set, a view registered twice is kept once, and add returning false skips the rescan.
     */
    private var exposeViewSet: MutableSet<MCExposeView> = mutableSetOf()
    private var pageVisibleRect: Rect = Rect()

    companion object {
        init {
            a.c(8275987120497239315L)
        }
    }

    init {
        this.mcPage = mcPage
        if (exposeViews?.isNotEmpty() == true) {
            exposeViewSet.addAll(exposeViews)
            checkExpose()
        }
    }

    /**
     * A view counts as exposed only if getGlobalVisibleRect reports some visible area, isShown is
     * true and that area intersects pageVisibleRect; every other case hides it.
     */
    private fun checkExpose() {
        exposeViewSet.forEach { exposeView ->
            val globalVisibleRect = Rect()
            if (exposeView.getGlobalVisibleRect(globalVisibleRect) && exposeView.isShown) {
                if (Rect.intersects(pageVisibleRect, globalVisibleRect)) {
                    if (!exposeView.isExposed) {
                        exposeView.isExposed = true
                        exposeView.onAppear()
                    }
                } else {
                    if (exposeView.isExposed) {
                        exposeView.isExposed = false
                        exposeView.onDisappear()
                    }
                }
            } else {
                /*
                 * 当前View有可能不在屏幕可见区域，此时需要判断是否为消失操作。
                 */
                if (exposeView.isExposed) {
                    exposeView.isExposed = false
                    exposeView.onDisappear()
                }
            }
        }
    }

    override fun onExposeViewPositionChanged(exposeView: MCExposeView) {
        // Scrolls and registrations still rescan while the page rect is empty.
        if (pageVisibleRect.isEmpty) {
            /*
           * pageVisibleRect还未初始化时不检测元素曝光，在onPageVisibleRectChanged初始化完成之后进行统一曝光检测
           */
            return
        }
        checkExpose()
    }

    override fun onPageVisibleRectChanged(rect: Rect) {
        this.pageVisibleRect = rect
        checkExpose()
    }

    override fun registerExposeView(exposeView: MCExposeView) {
        if (exposeViewSet.add(exposeView)) {
            checkExpose()
        }
    }

    override fun onPageScroll(offsetX: Int, offsetY: Int) {
        checkExpose()
    }

    override fun unregisterExposeView(exposeView: MCExposeView) {
        // Removal fires no onDisappear and leaves the view's isExposed flag as it was.
        exposeViewSet.remove(exposeView)
    }
}
