/*
 * Scrolls a CommonPageContainer so its top extra scroll area sits at a requested distance, then
 * tells a LifecycleCallback3, once, whether the list settled where expected. scrollToOffset
 * derives offsets from the distance, the current extra area height and the latest bounce offset,
 * then records targetOffset and pendingOffset and registers a scroll listener. When the list next
 * turns idle, that listener compares the extra view's on-screen top with pendingOffset and calls
 * onStop or onStart. A touch listener takes back any overshoot on the first drag, and a one-shot
 * layout listener finishes the animated path that intercepts bounce back. onAttach resets all of
 * this state between uses.
 */
package unnamed

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import com.dianping.shield.component.widgets.PageContainerRecyclerView
import com.dianping.shield.component.widgets.container.CommonPageContainer
import kotlin.math.abs
import kotlin.math.max

class PageScrollController(commonPageContainer: CommonPageContainer) : ScrollCallback {
    private lateinit var offsetListener: IndexChangeListener
    val pageContainer: CommonPageContainer = commonPageContainer
    /**
     * Sentinels 2^30 - 1 (1073741823) and -2^30 fill the y slots of the location arrays between
     * settles; maxOffset is also used in the settle check when targetOffset is null.
     */
    private var maxOffset: Int = (1 shl 30) - 1
    private var minOffset: Int = -(1 shl 30)
    private lateinit var extraViewLocation: IntArray
    private lateinit var containerLocation: IntArray
    /**
     * Pixels by which the last scrollToOffset distance exceeded the extra area height; it is
     * cleared by the first drag that uses it.
     */
    private var extraScrollOffset: Int = 0
    /**
     * Latest offset from onIndexChanged; only negative values are treated as a bounce, whose
     * magnitude scrollToOffset and applyExtraScrollHeight clamp.
     */
    private var bounceOffset: Int = 0
    private var touchStartY: Float = 0.0f
    private lateinit var recyclerScrollListener: RecyclerView.OnScrollListener
    private lateinit var layoutChangeListener: View.OnLayoutChangeListener
    @SuppressLint("ClickableViewAccessibility")
    private lateinit var touchListener: View.OnTouchListener
    /**
     * Expected top of the extra view relative to the recycler view after settling: 0 when distance
     * exceeded the extra height, otherwise distance minus that height; null forces onStart.
     */
    private var pendingOffset: Int? = null
    /**
     * Requested distance; the settle reports onStop only if the extra view is at least this tall.
     */
    private var targetOffset: Int? = null
    /**
     * Caller's callback, invoked at most once and then cleared.
     */
    private var scrollListener: LifecycleCallback3? = null
    /**
     * Last scroll state seen, so the settle check runs only on the transition into idle and not on
     * repeated idle notifications.
     */
    private var scrollState: Int = 0

    companion object {
        init {
            com.meituan.android.paladin.a.c(-1414833385115275630L)
        }
    }

    init {
        extraViewLocation = intArrayOf(maxOffset, maxOffset)
        containerLocation = intArrayOf(minOffset, minOffset)
        // Only the offset is kept; the index is ignored.
        offsetListener = object : IndexChangeListener {
            override fun onIndexChanged(index: Int, offset: Int) {
                bounceOffset = offset
            }
        }
        recyclerScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView is PageContainerRecyclerView) {
                    // Once scrolling settles, report whether the target position was reached
                    if (newState == 0 && scrollState != newState) {
                        // Only index 1, the y coordinate, is used; if the extra view is null its
                        // slot keeps maxOffset, so the difference is huge and areaHeight falls
                        // back to 0.
                        recyclerView.getTopExtraScrollAreaView()?.getLocationOnScreen(extraViewLocation)
                        val areaHeight = recyclerView.getTopExtraScrollAreaView()?.height ?: 0
                        recyclerView.getLocationOnScreen(containerLocation)
                        // Example: scrollToOffset(300) with a 500 px extra area sets pendingOffset
                        // to -200; if the extra view settles 200 px above the recycler's top,
                        // extraAreaTop is -200, 500 is not below 300, and onStop runs.
                        val extraAreaTop = extraViewLocation[1] - containerLocation[1]
                        if (pendingOffset == null || extraAreaTop != pendingOffset!! || areaHeight < (targetOffset
                                ?: maxOffset)
                        ) {
                            scrollListener?.onStart()
                            scrollListener = null
                        } else {
                            scrollListener?.onStop()
                            scrollListener = null
                        }
                        // Resetting the sentinels and expectations means a later settle without a
                        // new scrollToOffset reports onStart.
                        extraViewLocation[1] = maxOffset
                        containerLocation[1] = minOffset
                        pendingOffset = null
                        targetOffset = null
                    }
                } else {
                    // For any other RecyclerView type, every state change reports onStart.
                    scrollListener?.onStart()
                    scrollListener = null
                }
                scrollState = newState
            }
        }
        layoutChangeListener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val container = pageContainer?.o()
                if (container is PageContainerRecyclerView) {
                    // Acts once the extra view's laid-out height equals
                    // getExtraScrollAreaHeight(), then scrolls to the top and unregisters itself,
                    // so it fires once per registration.
                    if ((bottom - top) == container.getExtraScrollAreaHeight()) {
                        pageContainer?.scrollToPositionWithOffset(0, 0, true)
                        container.getTopExtraScrollAreaView()?.removeOnLayoutChangeListener(this)
                    }
                }
            }
        }
        commonPageContainer.P(offsetListener)
        commonPageContainer.t(offsetListener)
        // Dragging shrinks the extra scroll area back by the remaining extra offset
        touchListener = object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                when (motionEvent.action) {
                    // 0 and 2 are MotionEvent ACTION_DOWN and ACTION_MOVE; down records the start
                    // y.
                    0 -> touchStartY = motionEvent.y
                    2 -> {
                        // Any movement counts; zeroing extraScrollOffset afterwards makes this run
                        // once per scrollToOffset. Example: height 800 and extraScrollOffset 300
                        // give e0(500, false), and max keeps the value at 0 or above.
                        if (abs(touchStartY - motionEvent.y) > 0 && extraScrollOffset > 0) {
                            val container = pageContainer?.o()
                            if (container is PageContainerRecyclerView) {
                                container.e0(max(container.getExtraScrollAreaHeight() - extraScrollOffset, 0), false)
                                pageContainer?.scrollToPositionWithOffset(0, 0, true)
                                extraScrollOffset = 0
                            }
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false
            }
        }
    }

    /**
     * Returns every field to its constructed state and removes this controller's listeners, except
     * the offset listener, which is registered again, so a later scroll starts fresh.
     */
    override fun onAttach() {
        extraScrollOffset = 0
        bounceOffset = 0
        touchStartY = 0.0f
        pendingOffset = null
        targetOffset = null
        scrollListener = null
        scrollState = 0
        // Only the y slots are compared, so only they are reset.
        extraViewLocation[1] = maxOffset
        containerLocation[1] = minOffset
        val recyclerView = pageContainer?.o()
        if (recyclerView is PageContainerRecyclerView) {
            recyclerView.Z(touchListener)
            recyclerView.removeOnScrollListener(recyclerScrollListener)
        }
        pageContainer?.P(offsetListener)
        pageContainer?.t(offsetListener)
        (pageContainer?.o() as? PageContainerRecyclerView)?.getTopExtraScrollAreaView()?.removeOnLayoutChangeListener(layoutChangeListener)
    }

    fun scrollToOffset(distance: Int, animated: Boolean, keepTouchState: Boolean, scrollListener: LifecycleCallback3) {
        // pendingOffset stays null until one of the branches below sets it.
        pendingOffset = null
        targetOffset = distance
        this.scrollListener = scrollListener
        val container = pageContainer?.o()
        if (container is PageContainerRecyclerView) {
            if (container.getHeaderCounts() == 0) {
                container.O()
            }
            // Removing before adding keeps a single registration across repeated calls.
            container.removeOnScrollListener(recyclerScrollListener)
            container.addOnScrollListener(recyclerScrollListener)
            val extraScrollAreaHeight = container.getExtraScrollAreaHeight()
            if (!keepTouchState) {
                // Example: distance 700 with a 500 px area stores 200 for the drag listener to
                // take back; distance 400 stores 0.
                extraScrollOffset = if (distance > extraScrollAreaHeight) distance - extraScrollAreaHeight else 0
                container.Z(touchListener)
                container.R(touchListener)
            }
            var interceptBounceBack = false
            if (distance > extraScrollAreaHeight) {
                if (bounceOffset < 0) {
                    // Bounce back is intercepted only when the bounce magnitude exceeds the
                    // current extra height; height 500, bounceOffset -600 and distance 700 make
                    // this true.
                    interceptBounceBack = if (extraScrollAreaHeight < -bounceOffset) {
                        container.setInterceptTopBounceBack(true)
                        true
                    } else {
                        false
                    }
                    // Caps the bounce magnitude at distance: with height 300, distance 400 and
                    // bounceOffset -600 it becomes -400.
                    if (distance < (-bounceOffset)) {
                        bounceOffset = -distance
                    }
                    if (interceptBounceBack) {
                        // When intercepting, the bounce becomes the extra view's negated height;
                        // if the view is null, the fallback leaves bounceOffset unchanged.
                        bounceOffset = -(container.getTopExtraScrollAreaView()?.height ?: -bounceOffset)
                    }
                }
                // Animated scrolls start at -(bounceOffset + distance); bounceOffset -200 and
                // distance 700 give -500. Non-animated scrolls go straight to offset 0.
                pageContainer?.scrollToPositionWithOffset(0, if (animated) (-(bounceOffset + distance)) else 0, false)
                container.e0(distance, interceptBounceBack)
                if (animated) {
                    if (interceptBounceBack) {
                        // With intercepted bounce back, the final scroll to the top waits for the
                        // layout listener, which is removed first so only one copy is attached.
                        container.getTopExtraScrollAreaView()?.removeOnLayoutChangeListener(layoutChangeListener)
                        container.getTopExtraScrollAreaView()?.addOnLayoutChangeListener(layoutChangeListener)
                    } else {
                        pageContainer?.scrollToPositionWithOffset(0, 0, animated)
                    }
                }
                // The extra view is expected to settle level with the recycler's top.
                pendingOffset = 0
            } else {
                // Here distance is at most the extra height, so offset is zero or negative;
                // distance 300 and height 500 give -200, which also becomes pendingOffset.
                val offset = distance - extraScrollAreaHeight
                container.e0(extraScrollAreaHeight, false)
                pageContainer?.scrollToPositionWithOffset(0, offset, animated)
                pendingOffset = offset
            }
            if (!animated) {
                container.c0(-distance)
            }
        }
    }

    fun applyExtraScrollHeight(height: Int) {
        val container = pageContainer?.o()
        // Does nothing when the height is unchanged or the container is another type.
        if (container is PageContainerRecyclerView && container.getExtraScrollAreaHeight() != height) {
            if (container.getHeaderCounts() == 0) {
                container.O()
            }
            // Example: height 400 with bounceOffset -600 clamps the bounce to -400 and scrollBy to
            // 0; with bounceOffset -100 there is no clamp and scrollBy is 300.
            val clampBounce = bounceOffset < 0 && height < (-bounceOffset)
            if (clampBounce) {
                bounceOffset = -height
            }
            var scrollBy = height + bounceOffset
            // The scroll to -scrollBy happens only while findFirstVisibleItemPosition(true) is
            // below 1.
            if (container?.getLayoutManager() is ListFeature && (container?.getLayoutManager() as ListFeature).findFirstVisibleItemPosition(true) < 1) {
                pageContainer?.scrollToPositionWithOffset(0, -scrollBy, false)
            }
            container.e0(height, false)
            // c0 receives the bounce only when it was clamped above.
            if (clampBounce) {
                container.c0(bounceOffset)
            }
        }
    }

    /**
     * Nothing is released here; listeners are removed and state reset in onAttach.
     */
    override fun onDetach() {}
}
