/*
 * Subscribes to scrolling of the scroll containers that enclose checked views, so that moving
 * inside an inner scroll view can be reported. For each checked view it walks up to the nearest
 * ScrollView and, separately, to the nearest NestedScrollView, and subscribes through a
 * NestedScrollContainer for each one that is not the page container. A container is created only
 * when the page container's context is a ReactContext and ScrollViewType.fromView returns
 * non-null. Each scroll view gets one entry holding its container and the views checked under it,
 * and a scroll change passes that whole set to the listener. unregister prunes views and releases
 * emptied entries, and destroy releases them all.
 */
package com.dianping.maxnative.components.mxecposeview

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ScrollView
import com.dianping.maxnative.components.mcpage.ScrollViewType
import com.dianping.maxnative.components.mcpage.model.OnScrollChangeEventListener
import com.facebook.react.bridge.ReactContext
import android.support.v4.widget.NestedScrollView
import unnamed.NestedScrollContainer

class ExposeViewScrollViewHelper {

  private lateinit var pageContainer: ViewGroup

  private lateinit var scrollListener: OnExposeViewScrollListener

  /**
   * The views set is captured by the scroll callback itself, so views added or removed later are
   * seen by the next scroll without subscribing again.
   */
  private data class ScrollViewInfo(
      val manager: NestedScrollContainer,
      val views: MutableSet<View> = mutableSetOf()
  )

  /**
   * Keyed by the scroll view instance, so every scroll view has at most one entry and one
   * container.
   */
  private lateinit var listeningScrollViews: MutableMap<View, ScrollViewInfo>

  constructor(pageContainer: ViewGroup, scrollListener: OnExposeViewScrollListener) {
    this.pageContainer = pageContainer
    this.scrollListener = scrollListener
    listeningScrollViews = mutableMapOf()
  }

  private inline fun <reified S : View> checkScrollView(child: View) {
    // 向上查找最近的 S 类型父节点
    var parent: ViewParent? = child.parent
    while (parent != null && parent !is S) {
      parent = parent.parent
    }
    val scrollView = parent as? S ?: return
    if (scrollView == pageContainer) {
      return
    }
    val scrollViewInfo = listeningScrollViews[scrollView]
    if (scrollViewInfo == null) {
      val reactContext = pageContainer.context as? ReactContext
      if (reactContext != null) {
        val scrollParent = ScrollViewType.fromView(reactContext, scrollView)
        if (scrollParent != null) {
          val manager = NestedScrollContainer(reactContext, scrollView, scrollParent)
          val newInfo = ScrollViewInfo(manager)
          newInfo.views.add(child)
          newInfo.manager.addOnScrollChangeListener(object : OnScrollChangeEventListener {
            override fun onChange(x: Int, y: Int) {
              scrollListener.onScroll(scrollView, x, y, newInfo.views)
            }
          })
          listeningScrollViews[scrollView] = newInfo
        }
      }
    } else {
      scrollViewInfo.views.add(child)
    }
  }

  private fun <S : View> registerScrollView(scrollView: S, child: View) {
    val reactContext = pageContainer.context as? ReactContext
    if (reactContext != null) {
      val scrollParent = ScrollViewType.fromView(reactContext, scrollView)
      if (scrollParent != null) {
        val manager = NestedScrollContainer(reactContext, scrollView, scrollParent)
        val scrollViewInfo = ScrollViewInfo(manager)
        scrollViewInfo.views.add(child)
        scrollViewInfo.manager.addOnScrollChangeListener(object : OnScrollChangeEventListener {
          override fun onChange(x: Int, y: Int) {
            scrollListener.onScroll(scrollView, x, y, scrollViewInfo.views)
          }
        })
        listeningScrollViews[scrollView] = scrollViewInfo
      }
    }
  }

  /**
   * A view nested in both a ScrollView and a NestedScrollView is added under both, so scrolling
   * either one reports it.
   */
  fun check(view: View) {
    var mSvParent: ViewParent? = view.parent
    while (mSvParent != null && mSvParent !is ScrollView) {
      mSvParent = mSvParent.parent
    }
    val mSv = mSvParent as? ScrollView
    if (mSv != null && mSv != pageContainer) {
      val scrollViewInfo = listeningScrollViews[mSv]
      // If the context is not a ReactContext or fromView returns null, nothing is stored, and the
      // next check under this scroll view tries again.
      if (scrollViewInfo == null) {
        val reactContext = pageContainer.context as? ReactContext
        if (reactContext != null) {
          val scrollParent = ScrollViewType.fromView(reactContext, mSv)
          if (scrollParent != null) {
            val manager = NestedScrollContainer(reactContext, mSv, scrollParent)
            val newInfo = ScrollViewInfo(manager)
            newInfo.views.add(view)
            newInfo.manager.addOnScrollChangeListener(object : OnScrollChangeEventListener {
              override fun onChange(x: Int, y: Int) {
                scrollListener.onScroll(mSv, x, y, newInfo.views)
              }
            })
            listeningScrollViews[mSv] = newInfo
          }
        }
      } else {
        // Because views is a set, checking the same view twice keeps a single entry.
        scrollViewInfo.views.add(view)
      }
    }
    // The second walk starts again from the view's own parent and does not depend on the first.
    var nSvParent: ViewParent? = view.parent
    while (nSvParent != null && nSvParent !is NestedScrollView) {
      nSvParent = nSvParent.parent
    }
    val nSv = nSvParent as? NestedScrollView
    if (nSv != null && nSv != pageContainer) {
      val scrollViewInfo = listeningScrollViews[nSv]
      if (scrollViewInfo == null) {
        val reactContext = pageContainer.context as? ReactContext
        if (reactContext != null) {
          val scrollParent = ScrollViewType.fromView(reactContext, nSv)
          if (scrollParent != null) {
            val manager = NestedScrollContainer(reactContext, nSv, scrollParent)
            val newInfo = ScrollViewInfo(manager)
            newInfo.views.add(view)
            newInfo.manager.addOnScrollChangeListener(object : OnScrollChangeEventListener {
              override fun onChange(x: Int, y: Int) {
                scrollListener.onScroll(nSv, x, y, newInfo.views)
              }
            })
            listeningScrollViews[nSv] = newInfo
          }
        }
      } else {
        scrollViewInfo.views.add(view)
      }
    }
  }

  fun destroy() {
    for (scrollViewInfo in listeningScrollViews.values) {
      scrollViewInfo.manager.release()
    }
    listeningScrollViews.clear()
  }

  fun unregister(view: View) {
    // Empty entries are collected and removed after the loop, because removing from the map while
    // iterating its entries would throw a ConcurrentModificationException.
    val emptySvList = mutableListOf<View>()
    for ((sv, scrollViewInfo) in listeningScrollViews.entries) {
      // remove returns false for a view that was never added under this scroll view, so other
      // entries are left untouched.
      if (scrollViewInfo.views.remove(view)) {
        // remove成功说明view所属ScrollView已被被检查
        // 若view的兄弟节点已被移除则清理无用的ScrollViewInfo
        if (scrollViewInfo.views.isEmpty()) {
          // The container is released before its entry is dropped, so no listener is left on an
          // untracked scroll view.
          scrollViewInfo.manager.release()
          emptySvList.add(sv)
        }
      }
    }
    for (sv in emptySvList) {
      listeningScrollViews.remove(sv)
    }
  }

  interface OnExposeViewScrollListener {
    /**
     * affectedViews is the live set stored for that scroll view, not a copy.
     */
    fun onScroll(scrollView: View, x: Int, y: Int, affectedViews: Collection<View>)
  }

}
