/*
 * A ViewPager that turns pages by itself on a timer and decides, event by event, whether its
 * parent may take over a touch gesture. startAutoScroll posts a delayed message to ScrollHandler.
 * Each message advances one page using the auto-scroll duration factor, restores the swipe factor
 * and posts the next message, so the loop runs until stopAutoScroll removes the pending message.
 * dispatchTouchEvent pauses the loop on touch down and resumes it on release, and it allows or
 * blocks parent interception from the drag direction and slideBorderMode. Duration scaling relies
 * on the scroller swapped in by reflection during construction.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

import unnamed.DurationScaleScroller;
import unnamed.Logger22;
import unnamed.MotionEventUtils;

public class InterceptAutoScrollViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True between startAutoScroll and stopAutoScroll. dispatchTouchEvent reads it to decide
     * whether a touch down has a running loop to pause.
     */
    public boolean autoScrolling;
    public double autoScrollDurationFactor;
    public boolean borderAnimation;
    public boolean cycle;
    /**
     * 0 pages backwards and any other value pages forwards. getDirection folds every non-zero
     * value into 1.
     */
    public int direction;
    public boolean dragging;
    /**
     * Reference point for judging drag direction. dispatchTouchEvent refreshes it on every event
     * while dragging is false and freezes it once dragging is true.
     */
    public float downX;
    public float downY;
    /**
     * When true, onTouchEvent checks by reflection whether the pager holds no items and refuses
     * the touch if so.
     */
    public boolean indexOut;
    public long interval;
    /**
     * Set when a touch down pauses a running loop, so that the matching up or cancel restarts it
     * exactly once.
     */
    public boolean resumeAutoScroll;
    public Handler scrollHandler;
    public DurationScaleScroller scroller;
    /**
     * 0 gives no edge handling. 1 wraps to the opposite end when the user drags past an edge. 2
     * hands the gesture to the parent at an edge.
     */
    public int slideBorderMode;
    public boolean stopScrollWhenTouch;
    /**
     * The factor the scroller keeps between auto steps, so user swipes and other setCurrentItem
     * calls animate with it.
     */
    public double swipeScrollDurationFactor;
    public float touchX;
    public float touchY;

    /**
     * Holds only a weak reference, so a message still in the queue does not keep a detached pager
     * in memory. If the pager has been collected, the tick is dropped and the loop ends.
     */
    private static class ScrollHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<InterceptAutoScrollViewPager> pagerRef;

        public ScrollHandler(InterceptAutoScrollViewPager viewPager) {
            // When changeQuickRedirect is set and PatchProxy.isSupport accepts the call,
            // PatchProxy handles it and the normal body is skipped. The same guard opens most
            // methods in these files.
            if (PatchProxy.isSupport(new Object[]{viewPager}, this, changeQuickRedirect, 4954140)) {
                PatchProxy.accessDispatch(new Object[]{viewPager}, this, changeQuickRedirect, 4954140);
            } else {
                this.pagerRef = new WeakReference<>(viewPager);
            }
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 2555617)) {
                PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 2555617);
                return;
            }
            super.handleMessage(message);
            // Only what 0 drives the loop, and sendScrollMessage and stopAutoScroll use the same
            // code.
            if (message.what == 0) {
                InterceptAutoScrollViewPager interceptAutoScrollViewPager = this.pagerRef.get();
                if (interceptAutoScrollViewPager != null) {
                    // The auto factor is applied only around the single page change made by
                    // scrollOnce. It is then set back to the swipe factor so finger swipes keep
                    // their own speed.
                    interceptAutoScrollViewPager.scroller.setScrollFactor(interceptAutoScrollViewPager.autoScrollDurationFactor);
                    interceptAutoScrollViewPager.scrollOnce();
                    interceptAutoScrollViewPager.scroller.setScrollFactor(interceptAutoScrollViewPager.swipeScrollDurationFactor);
                    // Reposting from inside the handler keeps the loop running without outside
                    // calls. The next tick waits the interval plus the duration the scroller now
                    // reports.
                    interceptAutoScrollViewPager.sendScrollMessage(interceptAutoScrollViewPager.interval + interceptAutoScrollViewPager.scroller.getDuration());
                }
            }
        }
    }

    static {
        com.meituan.android.paladin.a.c(8423716465803126686L);
    }

    public InterceptAutoScrollViewPager(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5216762)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5216762);
            return;
        }
        // Defaults: 1500 ms interval, forward direction, wrap at the ends, pause on touch, no edge
        // handling. scroller is cleared here before init(), so init() has to run last or the
        // scroller it installs would be overwritten.
        this.interval = 1500L;
        this.direction = 1;
        this.cycle = true;
        this.stopScrollWhenTouch = true;
        this.slideBorderMode = 0;
        this.borderAnimation = true;
        this.autoScrollDurationFactor = 1.0d;
        this.swipeScrollDurationFactor = 1.0d;
        this.autoScrolling = false;
        this.resumeAutoScroll = false;
        this.touchX = 0.0f;
        this.downX = 0.0f;
        this.touchY = 0.0f;
        this.downY = 0.0f;
        this.scroller = null;
        this.dragging = false;
        this.indexOut = false;
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12354531)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12354531);
            return;
        }
        // Both the handler and the scroller created here are read by startAutoScroll and
        // ScrollHandler.
        this.scrollHandler = new ScrollHandler(this);
        setViewPagerScroller();
    }

    // Replaces ViewPager's internal scroller with one whose scroll duration can be scaled.
    private void setViewPagerScroller() {
        Interpolator interpolator;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7542336)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7542336);
            return;
        }
        try {
            // Both names are private members of ViewPager, looked up on ViewPager.class itself. A
            // missing field throws NoSuchFieldException and ends in the catch below.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            Field declaredField2 = ViewPager.class.getDeclaredField("sInterpolator");
            declaredField2.setAccessible(true);
            // sInterpolator is static, so it is read with a null receiver. A null value is passed
            // on as a null interpolator.
            Object obj = declaredField2.get(null);
            if (obj != null) {
                interpolator = (Interpolator) obj;
            } else {
                interpolator = null;
            }
            DurationScaleScroller durationScaleScroller = new DurationScaleScroller(getContext(), interpolator);
            this.scroller = durationScaleScroller;
            declaredField.set(this, durationScaleScroller);
        } catch (Exception e) {
            Logger22.debug(e.getMessage());
        }
    }

    /**
     * Moves one page in the current direction. It does nothing without an adapter or with fewer
     * than two pages. Past an end it wraps only when cycle is true, animating the jump only if
     * borderAnimation is set. Example: count 3, page 2, forward gives 3, which equals count, so
     * with cycle it goes to page 0 and without cycle it stays on page 2.
     */
    public void scrollOnce() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12828343)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12828343);
            return;
        }
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        if (adapter != null) {
            int count = adapter.getCount();
            if (count > 1) {
                if (this.direction == 0) {
                    currentItem--;
                } else {
                    currentItem++;
                }
                if (currentItem < 0) {
                    if (this.cycle) {
                        setCurrentItem(count - 1, this.borderAnimation);
                    }
                } else if (currentItem == count) {
                    if (this.cycle) {
                        setCurrentItem(0, this.borderAnimation);
                    }
                } else {
                    // Inside the range the page change is always animated, whatever
                    // borderAnimation says.
                    setCurrentItem(currentItem, true);
                }
            }
        }
    }

    /**
     * Clears any pending tick before posting, so at most one what-0 message is queued and repeated
     * starts do not make the loop run faster.
     */
    public void sendScrollMessage(long delayMillis) {
        if (PatchProxy.isSupport(new Object[]{new Long(delayMillis)}, this, changeQuickRedirect, 1958209)) {
            PatchProxy.accessDispatch(new Object[]{new Long(delayMillis)}, this, changeQuickRedirect, 1958209);
            return;
        }
        this.scrollHandler.removeMessages(0);
        this.scrollHandler.sendEmptyMessageDelayed(0, delayMillis);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, 6520699)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, 6520699)).booleanValue();
        }
        // getActionMasked strips the pointer index bits; 0 is ACTION_DOWN.
        int actionMasked = MotionEventUtils.getActionMasked(motionEvent);
        this.touchX = motionEvent.getX();
        this.touchY = motionEvent.getY();
        // dragging only turns true on a MOVE, after this copy has already run. The frozen
        // reference point is therefore the position of the first MOVE, not the DOWN.
        if (!this.dragging) {
            this.downX = this.touchX;
            this.downY = this.touchY;
        }
        if (this.stopScrollWhenTouch) {
            // A down pauses only a loop that is running and remembers to resume it. Up and cancel
            // are compared against the unmasked action. The restart goes through startAutoScroll,
            // so timing starts over with a full delay.
            if (actionMasked == 0 && this.autoScrolling) {
                stopAutoScroll();
                this.resumeAutoScroll = true;
            } else if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && this.resumeAutoScroll) {
                this.resumeAutoScroll = false;
                startAutoScroll();
            }
        }
        if (this.slideBorderMode == 2 || this.slideBorderMode == 1) {
            int currentItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // Edge test: on the first page with the finger moving right, or on the last page with
            // the finger moving left.
            if ((currentItem == 0 && this.downX < this.touchX) || (currentItem == count - 1 && this.downX > this.touchX)) {
                if (this.slideBorderMode == 2) {
                    // Mode 2 lets the parent intercept, so an enclosing view can take the swipe
                    // beyond the edge.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (count > 1) {
                        // Mode 1 mirrors the index: with count 5, page 0 jumps to 4 and page 4
                        // jumps to 0. It needs more than one page. The parent is then kept from
                        // intercepting.
                        setCurrentItem((count - currentItem) - 1, this.borderAnimation);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // dragging is updated here because the early return below skips the bookkeeping
                // further down.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    this.dragging = true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    this.dragging = false;
                }
                return super.dispatchTouchEvent(motionEvent);
            }
        }
        int action = motionEvent.getAction();
        // Action codes: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL. DOWN, UP and CANCEL clear dragging and
        // MOVE sets it. Other actions, such as extra pointers, leave it unchanged.
        if (action != 0 && action != 1) {
            if (action == 2) {
                this.dragging = true;
                // A mostly vertical move gives the gesture to the parent. For example, dx 10 and
                // dy 30 lets an enclosing vertical scroller scroll.
                if (Math.abs(this.touchY - this.downY) > Math.abs(this.touchX - this.downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return super.dispatchTouchEvent(motionEvent);
                }
            } else if (action == 3) {
                this.dragging = false;
            }
        } else {
            this.dragging = false;
        }
        // Every other case claims the gesture for this pager by forbidding parent interception.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(motionEvent);
    }

    public int getDirection() {
        // Matches scrollOnce, which treats every non-zero direction as forward.
        return this.direction == 0 ? 0 : 1;
    }

    public long getInterval() {
        return this.interval;
    }

    public int getSlideBorderMode() {
        return this.slideBorderMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, 8569063)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, 8569063)).booleanValue();
        }
        // Ignore touches while ViewPager holds no items.
        if (this.indexOut) {
            try {
                // getSuperclass is taken from the runtime class, so mItems is found only when that
                // class is exactly this one, whose superclass is ViewPager. Returning false leaves
                // the event unconsumed and skips ViewPager's handling. Any reflection error is
                // logged and handling falls through to super.
                if (getClass().getSuperclass() != null) {
                    for (Field field : getClass().getSuperclass().getDeclaredFields()) {
                        if (field != null) {
                            field.setAccessible(true);
                            if ("mItems".equals(field.getName()) && (field.get(this) instanceof List) && ((List) field.get(this)).size() == 0) {
                                return false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger22.debug(e.getMessage());
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Read by ScrollHandler at each tick, so a change applies from the next auto step.
     */
    public void setAutoScrollDurationFactor(double factor) {
        if (PatchProxy.isSupport(new Object[]{new Double(factor)}, this, changeQuickRedirect, 14031060)) {
            PatchProxy.accessDispatch(new Object[]{new Double(factor)}, this, changeQuickRedirect, 14031060);
        } else {
            this.autoScrollDurationFactor = factor;
        }
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setIndexOut(boolean indexOut) {
        this.indexOut = indexOut;
    }

    /**
     * Used only when the next message is posted. A tick already queued keeps the old delay.
     */
    public void setInterval(long interval) {
        if (PatchProxy.isSupport(new Object[]{new Long(interval)}, this, changeQuickRedirect, 8933880)) {
            PatchProxy.accessDispatch(new Object[]{new Long(interval)}, this, changeQuickRedirect, 8933880);
        } else {
            this.interval = interval;
        }
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * Only stored here. The scroller picks the value up after the next auto step, when
     * ScrollHandler restores the swipe factor, and keeps its previous factor until then.
     */
    public void setSwipeScrollDurationFactor(double factor) {
        if (PatchProxy.isSupport(new Object[]{new Double(factor)}, this, changeQuickRedirect, 13058460)) {
            PatchProxy.accessDispatch(new Object[]{new Double(factor)}, this, changeQuickRedirect, 13058460);
        } else {
            this.swipeScrollDurationFactor = factor;
        }
    }

    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    public void startAutoScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8140107)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8140107);
            return;
        }
        this.autoScrolling = true;
        // The first delay scales the scroller's duration by swipe over auto factor. Example:
        // interval 1500, getDuration() 600, auto factor 2, swipe factor 1 gives 1500 + 600 / 2 * 1
        // = 1800 ms.
        sendScrollMessage((long) (this.interval + ((this.scroller.getDuration() / this.autoScrollDurationFactor) * this.swipeScrollDurationFactor)));
    }

    public void stopAutoScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7113454)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7113454);
            return;
        }
        this.autoScrolling = false;
        // An explicit stop also drops any pending resume from an earlier touch.
        this.resumeAutoScroll = false;
        // Removes only the queued tick. A page change already animating finishes.
        this.scrollHandler.removeMessages(0);
    }

    /**
     * Same defaults as the single-argument constructor. This is the constructor Android uses when
     * inflating the view from layout XML.
     */
    public InterceptAutoScrollViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10323483)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10323483);
            return;
        }
        this.interval = 1500L;
        this.direction = 1;
        this.cycle = true;
        this.stopScrollWhenTouch = true;
        this.slideBorderMode = 0;
        this.borderAnimation = true;
        this.autoScrollDurationFactor = 1.0d;
        this.swipeScrollDurationFactor = 1.0d;
        this.autoScrolling = false;
        this.resumeAutoScroll = false;
        this.touchX = 0.0f;
        this.downX = 0.0f;
        this.touchY = 0.0f;
        this.downY = 0.0f;
        this.scroller = null;
        this.dragging = false;
        this.indexOut = false;
        init();
    }
}
