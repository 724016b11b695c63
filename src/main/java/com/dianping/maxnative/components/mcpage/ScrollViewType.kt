package com.dianping.maxnative.components.mcpage

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AbsListView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.views.scroll.ReactHorizontalScrollView
import com.facebook.react.views.scroll.ReactScrollView

/**
 * How a page follows one of its scroll children: InnerScroll for React Native's own scroll views
 * (their "topScroll" events, scrolled directly), ScrollView for list views rendered by a view
 * manager of their own (their "onScroll" events, scrolled through the manager's command).
 */
enum class ScrollViewType {
    InnerScroll,
    ScrollView;

    companion object {

        @JvmStatic
        fun from(reactContext: ReactContext, view: View): ScrollViewType? = fromView(reactContext, view)

        /** The kind of scroll child the view is, or null for a view that does not scroll. */
        @JvmStatic
        fun fromView(reactContext: ReactContext, view: View): ScrollViewType? {
            if (view is ReactScrollView) {
                return InnerScroll
            }
            if (view is ReactHorizontalScrollView) {
                return null
            }
            if ((view is RecyclerView || view is AbsListView) && c(reactContext, view) != null) {
                return ScrollView
            }
            return null
        }

        /** The view manager that created the view, or null when the view is not React's. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun c(reactContext: ReactContext, view: View): ViewManager<View, *>? {
            return try {
                val uiManager = reactContext.getNativeModule(UIManagerModule::class.java) ?: return null
                val node = uiManager.uiImplementation.resolveShadowNode(view.id) ?: return null
                uiManager.viewManagerRegistry_DO_NOT_USE.get(node.viewClass) as ViewManager<View, *>?
            } catch (e: Exception) {
                null
            }
        }
    }
}
