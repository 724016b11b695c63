/*
 * A ViewPager that advances one page on a timer and can stop the timer while the user is touching
 * it. startAutoScroll schedules a SCROLL_WHAT message on the inner handler. Each time that message
 * is handled, the pager moves one page through scrollOnce and schedules the next message after
 * interval, until stopAutoScroll removes the pending message. At construction, reflection swaps
 * ViewPager's private scroller for a CustomDurationScroller, so timed moves and swipes can use
 * separate duration factors. dispatchTouchEvent pauses and resumes the timer around a touch and
 * decides whether the parent view may take drags past the first or last page.
 */
package com.dianping.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

import unnamed.MotionEventCompat;

public class AutoScrollViewPager extends ViewPager {
    /**
     * Border modes read by dispatchTouchEvent; any value other than CYCLE or TO_PARENT behaves
     * like NONE.
     */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int SCROLL_WHAT = 0;
    /**
     * Default delay between timed moves, in milliseconds, because it is passed to
     * Handler.sendEmptyMessageDelayed.
     */
    public static final int DEFAULT_INTERVAL = 1500;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 定时滚动的时间间隔
     */
    public long interval;
    /**
     * 轮播方向，默认为RIGHT
     */
    public int direction;
    /**
     * 是否循环，默认为true
     */
    public boolean isCycle;
    /**
     * 手动滑动时是否停止定时滚动, 默认为true
     */
    public boolean stopScrollWhenTouch;
    /**
     * One of the SLIDE_BORDER_MODE_* values; it decides what a drag past either end does.
     */
    public int slideBorderMode;
    public boolean isBorderAnimation;
    /**
     * Factor given to the scroller just before a timed move; swipeScrollFactor is put back right
     * after that move.
     */
    public double autoScrollFactor;
    public double swipeScrollFactor;
    public Handler handler;
    /**
     * True between startAutoScroll and stopAutoScroll; a touch down pauses the timer only while
     * this is set.
     */
    public boolean isAutoScroll;
    /**
     * Set only when a touch down paused a running timer, so ACTION_UP restarts the timer only in
     * that case and never starts one the caller stopped.
     */
    public boolean isStopByTouch;
    public float touchX;
    public float downX;
    /**
     * Stays null if the reflective swap in setViewPagerScroller fails.
     */
    public CustomDurationScroller scroller;

    static {
        a.c(6482988891398126712L);
    }

    public AutoScrollViewPager(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch redirect is present, the call goes to it and the defaults and init() below
        // are skipped.
        if (PatchProxy.isSupport(args, this, redirect, 10666487)) {
            PatchProxy.accessDispatch(args, this, redirect, 10666487);
            return;
        }
        this.interval = DEFAULT_INTERVAL;
        this.direction = RIGHT;
        this.isCycle = true;
        this.stopScrollWhenTouch = true;
        this.slideBorderMode = SLIDE_BORDER_MODE_NONE;
        this.isBorderAnimation = true;
        this.autoScrollFactor = 1.0D;
        this.swipeScrollFactor = 1.0D;
        this.isAutoScroll = false;
        this.isStopByTouch = false;
        this.touchX = 0.0F;
        this.downX = 0.0F;
        this.scroller = null;
        init();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1011856)) {
            PatchProxy.accessDispatch(args, this, redirect, 1011856);
            return;
        }
        this.interval = DEFAULT_INTERVAL;
        this.direction = RIGHT;
        this.isCycle = true;
        this.stopScrollWhenTouch = true;
        this.slideBorderMode = SLIDE_BORDER_MODE_NONE;
        this.isBorderAnimation = true;
        this.autoScrollFactor = 1.0D;
        this.swipeScrollFactor = 1.0D;
        this.isAutoScroll = false;
        this.isStopByTouch = false;
        this.touchX = 0.0F;
        this.downX = 0.0F;
        this.scroller = null;
        init();
    }

    /**
     * Creates the scroll handler and installs the custom scroller; both constructors run it after
     * setting defaults.
     */
    private void init() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13011004)) {
            PatchProxy.accessDispatch(args, this, redirect, 13011004);
            return;
        }
        this.handler = new MyHandler();
        setViewPagerScroller();
    }

    private void sendScrollMessage(long delay) {
        Object[] args = new Object[1];
        args[0] = Long.valueOf(delay);
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15923063)) {
            PatchProxy.accessDispatch(args, this, redirect, 15923063);
            return;
        }
        // Removing the pending message first means repeated calls reschedule the timer rather than
        // stacking messages, so there is at most one timed move per interval.
        this.handler.removeMessages(SCROLL_WHAT);
        this.handler.sendEmptyMessageDelayed(SCROLL_WHAT, delay);
    }

    private void setViewPagerScroller() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 700628)) {
            PatchProxy.accessDispatch(args, this, redirect, 700628);
            return;
        }
        try {
            // Reads ViewPager's private scroller field and its static default interpolator, then
            // replaces the scroller with one built on that same interpolator. Page animations keep
            // their curve, but now pass through an object whose duration factor can be set. Any
            // reflection failure is printed and the stock scroller stays in place.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            this.scroller = new CustomDurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, this.scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Object[] args = {event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11338569)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 11338569)).booleanValue();
        }
        int action = MotionEventCompat.getActionMasked(event);
        // Touch down on a running timer pauses it. The matching up restarts it with a full
        // interval, so the next timed move comes interval milliseconds after the finger lifts.
        if (stopScrollWhenTouch) {
            if ((action == MotionEvent.ACTION_DOWN) && (this.isAutoScroll)) {
                this.isStopByTouch = true;
                stopAutoScroll();
            } else if ((event.getAction() == MotionEvent.ACTION_UP) && (this.isStopByTouch)) {
                this.isStopByTouch = false;
                startAutoScroll();
            }
        }
        // 在第一页或最后一页继续向外滑动时，交给父View处理或循环到另一端
        if ((slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) || (slideBorderMode == SLIDE_BORDER_MODE_CYCLE)) {
            // downX changes only on ACTION_DOWN, while touchX follows the finger. So downX <
            // touchX means a drag toward the previous page.
            touchX = event.getX();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = touchX;
            }
            int curItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int childCount;
            if (adapter == null) {
                childCount = 0;
            } else {
                childCount = adapter.getCount();
            }
            // Drag past an end: on page 0 with the finger moving toward earlier pages, or on the
            // last page moving toward later ones. With a null adapter childCount is 0, so only the
            // first test can match.
            if (((curItem == 0) && (downX < touchX)) || ((curItem == childCount - 1) && (downX > touchX))) {
                if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
                    // TO_PARENT lets the parent intercept, so an enclosing scrollable view can
                    // take over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (childCount > 1) {
                        // CYCLE jumps to the mirrored index: with 5 pages, page 0 goes to 4 and
                        // page 4 goes to 0. A single page has nowhere to jump.
                        setCurrentItem(childCount - curItem - 1, isBorderAnimation);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.dispatchTouchEvent(event);
            }
        }
        // In every other case the parent may not intercept, so the pager keeps the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 滚动一次
     */
    public void scrollOnce() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16469082)) {
            PatchProxy.accessDispatch(args, this, redirect, 16469082);
            return;
        }
        // Moves one page in direction. An index that leaves the range wraps to the other end only
        // when isCycle is set, animated by isBorderAnimation. Example: 3 pages, RIGHT, on page 2
        // gives index 3, which equals count, so it goes to page 0, or stays put if not cycling.
        // Nothing happens with a null adapter or fewer than 2 pages.
        PagerAdapter adapter = getAdapter();
        int itemIndex = getCurrentItem();
        if (adapter != null) {
            int count = adapter.getCount();
            if (count > 1) {
                if (this.direction == LEFT) {
                    itemIndex--;
                } else {
                    itemIndex++;
                }
                if (itemIndex < 0) {
                    if (this.isCycle) {
                        setCurrentItem(count - 1, this.isBorderAnimation);
                    }
                } else if (itemIndex == count) {
                    if (this.isCycle) {
                        setCurrentItem(0, this.isBorderAnimation);
                    }
                } else {
                    setCurrentItem(itemIndex, true);
                }
            }
        }
    }

    public void startAutoScroll() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3394345)) {
            PatchProxy.accessDispatch(args, this, redirect, 3394345);
            return;
        }
        // The first move comes after a full interval; later moves are scheduled by the handler.
        this.isAutoScroll = true;
        sendScrollMessage(this.interval);
    }

    public void stopAutoScroll() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1780771)) {
            PatchProxy.accessDispatch(args, this, redirect, 1780771);
            return;
        }
        // Drops the pending message so no further timed move runs; the handler reschedules only
        // from a handled message.
        this.isAutoScroll = false;
        this.handler.removeMessages(SCROLL_WHAT);
    }

    /**
     * 开始定时滚动，首次滚动延迟指定时间
     *
     * @param delay 首次滚动的延迟，单位毫秒
     */
    public void startAutoScroll(int delay) {
        Object[] args = new Object[1];
        args[0] = Integer.valueOf(delay);
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6763799)) {
            PatchProxy.accessDispatch(args, this, redirect, 6763799);
            return;
        }
        // Only the first move uses delay; the handler schedules every later one with interval.
        this.isAutoScroll = true;
        sendScrollMessage(delay);
    }

    public int getDirection() {
        // Any stored value other than LEFT is reported as RIGHT, matching how scrollOnce treats
        // it.
        return this.direction == LEFT ? LEFT : RIGHT;
    }

    public long getInterval() {
        return this.interval;
    }

    public int getSlideBorderMode() {
        return this.slideBorderMode;
    }

    public boolean isBorderAnimation() {
        return this.isBorderAnimation;
    }

    public boolean isCycle() {
        return this.isCycle;
    }

    /**
     * 返回手动滑动时是否停止定时滚动, 默认为true
     */
    public boolean isStopScrollWhenTouch() {
        return this.stopScrollWhenTouch;
    }

    /**
     * 设置定时滚动的durationFactor
     *
     * @param autoScrollFactor autoScrollFactor
     */
    public void setAutoScrollDurationFactor(double autoScrollFactor) {
        Object[] args = new Object[1];
        args[0] = Double.valueOf(autoScrollFactor);
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6635646)) {
            PatchProxy.accessDispatch(args, this, redirect, 6635646);
            return;
        }
        this.autoScrollFactor = autoScrollFactor;
    }

    /**
     * 设置滚动到最左或者最右时是否有动画
     */
    public void setBorderAnimation(boolean isBorderAnimation) {
        this.isBorderAnimation = isBorderAnimation;
    }

    /**
     * 设置是否循环
     */
    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    /**
     * 设置轮播方向
     */
    public void setDirection(int direction) {
        // Stored unchecked; scrollOnce moves backward only for LEFT and forward for every other
        // value.
        this.direction = direction;
    }

    /**
     * 设置定时滚动的时间间隔
     */
    public void setInterval(long interval) {
        Object[] args = new Object[1];
        args[0] = Long.valueOf(interval);
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12723931)) {
            PatchProxy.accessDispatch(args, this, redirect, 12723931);
            return;
        }
        // A message already pending keeps its old delay; the new value applies from the next
        // reschedule.
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    /**
     * 设置手动滑动时是否停止定时滚动
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * 设置手动滑动的durationFactor
     *
     * @param swipeScrollFactor swipeScrollFactor
     */
    public void setSwipeScrollDurationFactor(double swipeScrollFactor) {
        Object[] args = new Object[1];
        args[0] = Double.valueOf(swipeScrollFactor);
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14903573)) {
            PatchProxy.accessDispatch(args, this, redirect, 14903573);
            return;
        }
        this.swipeScrollFactor = swipeScrollFactor;
    }

    /**
     * 定时轮播的Handler
     */
    private class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyHandler() {
            Object[] args = new Object[1];
            args[0] = AutoScrollViewPager.this;
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 3313684)) {
                PatchProxy.accessDispatch(args, this, redirect, 3313684);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            Object[] messages = {msg};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(messages, this, redirect, 997313)) {
                PatchProxy.accessDispatch(messages, this, redirect, 997313);
                return;
            }
            super.handleMessage(msg);
            // Sets the timed-move factor only around scrollOnce and restores the swipe factor
            // afterwards, so user swipes between ticks use swipeScrollFactor. It then schedules
            // the next tick, which keeps the loop running until stopAutoScroll.
            if (msg.what == SCROLL_WHAT) {
                scroller.setScrollDurationFactor(autoScrollFactor);
                scrollOnce();
                scroller.setScrollDurationFactor(swipeScrollFactor);
                sendScrollMessage(interval);
            }
        }
    }
}
