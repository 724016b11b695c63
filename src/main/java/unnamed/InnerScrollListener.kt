/*
 * Bridges one scrollable React view and a LayoutListener in both directions. On construction it
 * registers with the React event dispatcher and with layout changes of the view's first child.
 * Scroll events for this view and layout changes of that child are forwarded to the listener,
 * while onProgress drives the view's own scroll position. onFinish must be called to detach both
 * registrations; otherwise they stay in place.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.EventDispatcherListener
import android.support.v4.widget.NestedScrollView as ReactNestedScrollView
import com.facebook.react.views.scroll.ReactScrollView

class InnerScrollListener(
    context: ReactContext,
    private val innerScrollView: View,
    listener: LayoutListener
) :
    ListenerBase(listener), View.OnLayoutChangeListener {

    private val reactContext: ReactContext
    /**
     * The id is read once at construction, so events are matched against the id the view had at
     * that moment.
     */
    private val viewId: Int = innerScrollView.getId()
    val scrollListener: LayoutListener = listener
    private var scrollChild: View? = null
    private val dispatcherListener: EventDispatcherListener = object : EventDispatcherListener {
        override fun onEventDispatch(event: Event<*>) {
            // Only this view's scroll events pass. The offsets are read from the view itself, not
            // from the event payload.
            if (event.getViewTag() == viewId && event.getEventName() == "topScroll") {
                val i: Int = innerScrollView.getScrollX()
                val j: Int = innerScrollView.getScrollY()
                scrollListener.onScrollChanged(i, j)
            }
        }
    }

    init {
        reactContext = context
        reactContext.getNativeModule(UIManagerModule::class.java).getEventDispatcher()
            .addListener(dispatcherListener)
        // Only the first child is observed, and only if it already exists now; children added
        // later get no layout listener.
        if (innerScrollView is ViewGroup) {
            val vg = innerScrollView as ViewGroup
            if (vg.getChildCount() > 0) {
                scrollChild = vg.getChildAt(0)
                if (scrollChild != null) {
                    scrollChild!!.addOnLayoutChangeListener(this)
                }
            }
        }
    }

    /**
     * Exceptions are swallowed so that a failing module lookup during teardown does not propagate
     * to the caller.
     */
    override fun onFinish() {
        try {
            reactContext.getNativeModule(UIManagerModule::class.java).getEventDispatcher()
                .removeListener(dispatcherListener)
            if (scrollChild != null) {
                scrollChild!!.removeOnLayoutChangeListener(this)
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Views of other types ignore the request. The animate flag chooses smooth scrolling over an
     * immediate jump.
     */
    override fun onProgress(x: Int, y: Int, animate: Boolean) {
        if (innerScrollView is ReactScrollView) {
            if (animate) {
                (innerScrollView as ReactScrollView).smoothScrollTo(x, y)
            } else {
                (innerScrollView as ReactScrollView).scrollTo(x, y)
            }
        } else if (innerScrollView is ReactNestedScrollView) {
            if (animate) {
                (innerScrollView as ReactNestedScrollView).smoothScrollTo(x, y)
            } else {
                (innerScrollView as ReactNestedScrollView).scrollTo(x, y)
            }
        }
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Forwards the child's new and old bounds unchanged.
        scrollListener.onLayoutChanged(
            v,
            left,
            top,
            right,
            bottom,
            oldLeft,
            oldTop,
            oldRight,
            oldBottom
        )
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(-5183746055739500710L)
        }
    }
}
