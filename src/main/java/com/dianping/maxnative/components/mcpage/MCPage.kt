/*
 * A page container that finds a scrollable child, wraps it in a NestedScrollContainer and feeds
 * its scroll and layout changes to a HoverManager, an ExposeViewManager and registered listeners.
 * Scroll offsets go straight through on each change, while vertical layout changes are debounced
 * and then rebuild hover state and exposure. Global layout events are fanned out to a separate
 * listener list. The managers are built in init, and destroy must be called to detach everything
 * from the tracker and view tree.
 */
package com.dianping.maxnative.components.mcpage

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.dianping.maxnative.components.mchoverview.HoverComponentsRegistry
import com.dianping.maxnative.components.mchoverview.HoverManager
import com.dianping.maxnative.components.mchoverview.HoveringHolder
import com.dianping.maxnative.components.mcpage.model.OnScrollChangeEventListener
import com.dianping.maxnative.components.mxecposeview.ExposeViewManager
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.IReactMountListener
import com.meituan.android.paladin.a
import unnamed.NestedScrollContainer

class MCPage(context: ReactContext) : FrameLayout(context),
        IReactMountListener,
        ViewGroup.OnHierarchyChangeListener,
    ViewTreeObserver.OnGlobalLayoutListener{

    override fun onGlobalLayout() {
        globalLayoutListeners.forEach { it.onGlobalLayout() }
    }

    fun addGlobalLayoutListener(onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener) {
        globalLayoutListeners.add(onGlobalLayoutListener)
    }

    fun removeGlobalLayoutListener(onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener) {
        globalLayoutListeners.remove(onGlobalLayoutListener)
    }

    /**
     * Takes the listeners off the tracker and cancels the pending debounced run so it cannot reach
     * the managers later. It then releases the tracker and removes the global layout registration
     * only while the observer is alive, since a dead ViewTreeObserver throws on removal.
     */
    fun destroy() {
        scrollTracker?.removeOnScrollChangeListener(scrollChangeListener)
        scrollListeners.clear()
        scrollTracker?.removeOnLayoutChangeListener(layoutChangeListener)
        removeCallbacks(layoutRunnable)
        scrollTracker?.release()
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
        globalLayoutListeners.clear()
        exposeViewManager.destroy()
    }

    lateinit var reactContext: ReactContext
    lateinit var exposeViewManager: ExposeViewManager
    lateinit var hoverManager: HoverManager
    /**
     * Holds the last child that ScrollViewType.from recognised, and is set only by
     * onChildViewAdded.
     */
    var innerScrollView: View? = null
        private set
    private var scrollTracker: NestedScrollContainer? = null
    private var scrollListeners = ArrayList<OnScrollChangeEventListener>()
    /**
     * For each scroll event, external listeners run first, then hover points are checked at the
     * new offsetY, then exposure is updated.
     */
    private var scrollChangeListener = object : OnScrollChangeEventListener {
        override fun onChange(offsetX: Int, offsetY: Int) {
            scrollListeners.forEach { it.onChange(offsetX, offsetY) }
            hoverManager.checkHoverPoints(offsetY)
            exposeViewManager.onPageScrollChange(offsetX, offsetY)
        }
    }

    private var layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // Only changes to the vertical edges count. Each one cancels the pending run and
            // reposts it, so changes at 0, 40 and 90 ms lead to one run, 100 ms after the last.
            if (top != oldTop || bottom != oldBottom) {
                this@MCPage.removeCallbacks(layoutRunnable)
                this@MCPage.postDelayed(layoutRunnable, 100)
            }
        }
    }

    private var layoutRunnable = object : Runnable {
        override fun run() {
            hoverManager.invalidate()
            // Hover state is rebuilt before the check, so the check uses fresh positions. With no
            // tracker the offset is 0.
            hoverManager.checkHoverPoints(scrollTracker?.scrollY ?: 0)
            exposeViewManager.onPageLayoutChange()
        }
    }

    private var globalLayoutListeners = ArrayList<ViewTreeObserver.OnGlobalLayoutListener>()

    // After the properties above, which the hierarchy callbacks of the added containers use.
    init {
        reactContext = context
        exposeViewManager = ExposeViewManager(this)
        hoverManager = HoverManager(HoverComponentsRegistry(this), HoveringHolder(this) {
            exposeViewManager.updateVisibleRect()
        })

        setOnHierarchyChangeListener(this)
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(this)
        }

        // The hover containers are added through super and become the first two children of the
        // frame.
        super.addView(hoverManager.topContainer, hoverManager.topContainerLayoutParams)
        super.addView(hoverManager.bottomContainer, hoverManager.bottomContainerLayoutParams)
    }

    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child == null) return
        // A null type means the child is not a supported scroll view, and the child is ignored. A
        // supported child replaces the tracker and gets both listeners.
        ScrollViewType.from(reactContext, child)?.let {
            innerScrollView = child
            scrollTracker = NestedScrollContainer(reactContext, child, it)
            scrollTracker?.addOnScrollChangeListener(scrollChangeListener)
            scrollTracker?.addOnLayoutChangeListener(layoutChangeListener)
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        if (child == null) return
        // The listeners come off the current tracker whenever a supported scroll view is removed.
        if (ScrollViewType.from(reactContext, child) != null && scrollTracker != null) {
            scrollTracker?.removeOnScrollChangeListener(scrollChangeListener)
            scrollTracker?.removeOnLayoutChangeListener(layoutChangeListener)
        }
    }

    fun addScrollListener(listener: OnScrollChangeEventListener) {
        scrollListeners.add(listener)
    }

    fun removeScrollListener(listener: OnScrollChangeEventListener) {
        scrollListeners.remove(listener)
    }

    fun scrollToOffset(offsetX: Int, offsetY: Int, animate: Boolean) {
        scrollTracker?.scrollTo(offsetX, offsetY, animate)
    }

    /** Mounted once attached to a window: the enclosing page can be found from here on. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onMount()
    }

    override fun onMount() {
        // Uses the current scroll offset, or 0 before any scroll view has been found.
        hoverManager.checkHoverPoints(scrollTracker?.scrollY ?: 0)
    }

    /**
     * Does the same work as the debounced layout run, minus the exposure update, and does it at
     * once.
     */
    fun refreshHoverPoints() {
        hoverManager.invalidate()
        hoverManager.checkHoverPoints(scrollTracker?.scrollY ?: 0)
    }

    companion object {
        init {
            a.c(-498857470819173996);
        }
    }
}
