/*
 * Applies the same appear/disappear test as the plain checker but limits scroll-driven checks to
 * vertical buckets. Each view is filed under bucket topInPage / partitionHeight. spatialPartitions
 * maps bucket to views, and viewPartitionCache remembers each view's bucket so it can be moved or
 * removed later. Both maps are only changed through updateViewPartition,
 * invalidateAllViewPartitions and unregisterExposeView. A page-rect change rebuilds every bucket.
 * A position change or registration rebuckets one view and checks only that view.
 */
package com.dianping.maxnative.components.mxecposeview

import android.graphics.Rect
import com.dianping.maxnative.components.mcpage.MCPage
import com.meituan.android.paladin.a
import kotlin.math.max
import unnamed.DisplayUtils2
import unnamed.ViewOffsetUtils

class MCExposeOptimizedChecker constructor(mcPage: MCPage, exposeViews: Collection<MCExposeView>? = null, pageRect: Rect? = null) : IExposeChecker {
    private lateinit var mcPage: MCPage
    private var exposeViewSet: MutableSet<MCExposeView> = mutableSetOf()
    private var pageVisibleRect: Rect = Rect()
    private var spatialPartitions: MutableMap<Int, MutableSet<MCExposeView>> = mutableMapOf()
    private var viewPartitionCache: MutableMap<MCExposeView, ViewPartitionInfo> = mutableMapOf()
    private var partitionHeight = 0

    companion object {
        init {
            a.c(-972842419402050478L)
        }
    }

    init {
        this.mcPage = mcPage
        // 分区高度优先取页面高度，其次取屏幕高度，都无效时取1000
        partitionHeight = (mcPage.height.takeIf { it > 0 } ?: DisplayUtils2.getScreenHeight(mcPage.context).takeIf { it > 0 } ?: 1000)
        // An empty pageRect is ignored, so pageVisibleRect stays the default empty Rect.
        pageRect?.takeIf { !it.isEmpty }?.let {
            pageVisibleRect = it
        }
        if (exposeViews?.isNotEmpty() == true) {
            exposeViewSet.addAll(exposeViews)
            invalidateAllViewPartitions()
            checkExpose()
        }
    }

    private fun checkExpose() {
        // Without an inner scroll view the offset is -1, which integer division turns into bucket
        // 0.
        checkExpose(mcPage.innerScrollView?.scrollY ?: -1)
    }

    private fun checkExpose(offsetY: Int) {
        // Example: offsetY 2500, page height 800, partitionHeight 800 gives start 3 and end 4. The
        // range then covers buckets 2 to 7, one above and three below.
        val startPartition = offsetY / partitionHeight
        val endPartition = (offsetY + mcPage.height) / partitionHeight
        val scrollPartitionOffset = 3
        (max(0, startPartition - 1)..endPartition + scrollPartitionOffset).flatMap {
            spatialPartitions[it] ?: emptySet()
        }.toMutableSet().apply {
            // Views already exposed but outside the range are added too, so views scrolled far
            // away still get onDisappear.
            addAll(exposeViewSet.filter { expose ->
                expose.isExposed && !contains(expose)
            })
        }.let {
            checkExposeForViews(it)
        }
    }

    private fun checkExposeForViews(targetViewSet: Set<MCExposeView>) {
        targetViewSet.forEach { exposeView ->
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
        // The view is moved to its current bucket before the check, so later scroll checks find it
        // where it now sits.
        updateViewPartition(exposeView)
        checkExposeForViews(setOf(exposeView))
    }

    override fun onPageVisibleRectChanged(rect: Rect) {
        this.pageVisibleRect = rect
        // All views are rebucketed, then the visible window is checked.
        invalidateAllViewPartitions()
        checkExpose()
    }

    override fun onPageScroll(offsetX: Int, offsetY: Int) {
        checkExpose(offsetY)
    }

    override fun registerExposeView(exposeView: MCExposeView) {
        if (exposeViewSet.add(exposeView)) {
            updateViewPartition(exposeView)
            checkExposeForViews(setOf(exposeView))
        }
    }

    override fun unregisterExposeView(exposeView: MCExposeView) {
        if (exposeViewSet.remove(exposeView)) {
            // Dropping the cache entry and the bucket entry together keeps both maps in step. A
            // bucket left empty is removed from the map.
            viewPartitionCache.remove(exposeView)?.let {
                if (it.partitionIndex >= 0) {
                    spatialPartitions[it.partitionIndex]?.remove(exposeView)
                    if (spatialPartitions[it.partitionIndex].isNullOrEmpty()) {
                        spatialPartitions.remove(it.partitionIndex)
                    }
                }
            }
        }
    }

    private fun updateViewPartition(view: MCExposeView) {
        // A new entry starts at -1, meaning the view is not in any bucket yet.
        val viewCache = viewPartitionCache.getOrPut(view) { ViewPartitionInfo() }
        val viewY = ViewOffsetUtils.getTopInPage(view, mcPage)
        // The view leaves its old bucket first, so it sits in at most one bucket.
        if (viewCache.partitionIndex >= 0) {
            spatialPartitions[viewCache.partitionIndex]?.remove(view)
        }
        // Example: viewY 1700 with partitionHeight 800 gives bucket 2.
        val newPartition = viewY / partitionHeight
        spatialPartitions.getOrPut(newPartition) { mutableSetOf() }.add(view)
        viewCache.apply {
            partitionIndex = newPartition
        }
    }

    private fun invalidateAllViewPartitions() {
        // Resetting every cached index to -1 after clearing keeps updateViewPartition from
        // removing views out of buckets that no longer exist.
        spatialPartitions.clear()
        viewPartitionCache.forEach { (_, info) ->
            info.partitionIndex = -1
        }
        exposeViewSet.forEach {
            updateViewPartition(it)
        }
    }

    /**
     * Holds a view's bucket index, with -1 meaning it is in no bucket.
     */
    private data class ViewPartitionInfo(var partitionIndex: Int = -1)
}
