/*
 * Tracks the exposure views of one page and forwards page scroll, page layout and per-view
 * position changes to an exposure checker. Registered views are kept in a set. When the optimizer
 * switch is on and that set reaches the threshold, the checker is swapped once for an optimized
 * checker built from the whole set and the current visible rect; otherwise each view is registered
 * with the current checker. When the scroll switch is on, a helper watches scroll containers
 * inside the page and reports their scrolls back through onScroll.
 */
package com.dianping.maxnative.components.mxecposeview

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.dianping.maxnative.components.mcpage.MCPage
import unnamed.FeatureSwitch2

class ExposeViewManager(private val mcPage: MCPage) : ExposeViewScrollViewHelper.OnExposeViewScrollListener {

  companion object {
    const val TAG = "ExposeViewManager"

    // 曝光点超过此值切换为优化后的检查算法
    const val MIN_COUNT_FOR_EXPOSE_OPTIMIZATION = 500
  }

  private var enableExposeOptimizer = FeatureSwitch2.getInstance().isEnabled("mrnmodule_3_0_enable_expose_optimizer")

  /**
   * Set once and never cleared, so the checker is swapped at most once even if the set later
   * shrinks and grows past the threshold again.
   */
  private var upgradeToOptimizedChecker = false

  private lateinit var exposeChecker: IExposeChecker

  private var pageVisibleRect: Rect
  private var enableScrollViewExposeChecker = FeatureSwitch2.getInstance().isEnabled("mrnmodule_3_0_enable_scroll_expose_checker")
  private var scrollViewHelper: ExposeViewScrollViewHelper? = null
  private val exposeViewSet: MutableSet<MCExposeView>

  init {
    exposeChecker = MCExposeChecker(mcPage)
    exposeViewSet = mutableSetOf()
    pageVisibleRect = Rect()
    if (enableScrollViewExposeChecker) {
      // The inner scroll view is used as the root only when it is a ViewGroup, otherwise the page
      // itself is used; the helper ignores a scroll view identical to this root.
      val listeningRoot: ViewGroup = mcPage.innerScrollView as? ViewGroup ?: mcPage
      scrollViewHelper = ExposeViewScrollViewHelper(listeningRoot, this)
    }
  }

  /**
   * Non-exposure views in the affected set are skipped, and each exposure view is handled as a
   * position change.
   */
  override fun onScroll(scrollView: View, x: Int, y: Int, affectedViews: Collection<View>) {
    var exposeView: MCExposeView
    for (view in affectedViews) {
      if (view is MCExposeView) {
        exposeView = view
        onViewPositionChanged(exposeView)
      }
    }
  }

  fun register(view: MCExposeView) {
    exposeViewSet.add(view)
    scrollViewHelper?.check(view)
    // Example with the switch on: views 1 to 499 go to registerExposeView, and the 500th flips the
    // flag and builds the optimized checker from the set instead. Views added after that are
    // registered with the optimized checker.
    if (enableExposeOptimizer && exposeViewSet.size >= MIN_COUNT_FOR_EXPOSE_OPTIMIZATION && !upgradeToOptimizedChecker) {
      upgradeToOptimizedChecker = true
      exposeChecker = MCExposeOptimizedChecker(mcPage, exposeViewSet, pageVisibleRect)
    } else {
      exposeChecker.registerExposeView(view)
    }
  }

  fun unregister(view: MCExposeView) {
    // The checker is told first, then the set is updated; the helper releases a scroll container
    // once its last tracked view is gone.
    exposeChecker.unregisterExposeView(view)
    exposeViewSet.remove(view)
    scrollViewHelper?.unregister(view)
  }

  fun updateVisibleRect() {
    val globalVisibleRect = Rect()
    mcPage.getGlobalVisibleRect(globalVisibleRect)
    // The hover heights are cut from both edges: a global rect with top 0 and bottom 2000, a hover
    // top of 100 and a hover bottom of 150 give top 100 and bottom 1850.
    pageVisibleRect = Rect(globalVisibleRect.left,
        globalVisibleRect.top + mcPage.hoverManager.getTopHeight(),
        globalVisibleRect.right,
        globalVisibleRect.bottom - mcPage.hoverManager.getBottomHeight()
    )
    exposeChecker.onPageVisibleRectChanged(pageVisibleRect)
  }


  fun destroy() {
    // Only the scroll listeners are released; the checker and the view set are left as they are.
    scrollViewHelper?.destroy()
  }

  fun onPageLayoutChange() {
    updateVisibleRect()
  }

  fun onPageScrollChange(x: Int, y: Int) {
    exposeChecker.onPageScroll(x, y)
  }

  fun onViewPositionChanged(exposeView: MCExposeView) {
    exposeChecker.onExposeViewPositionChanged(exposeView)
  }

}
