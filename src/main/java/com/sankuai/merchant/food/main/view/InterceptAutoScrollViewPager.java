/*
 * ViewPager that advances pages on a timer and arbitrates touch gestures with its parent.
 * startAutoScroll posts a delayed message; AutoScrollHandler turns each message into one page step
 * and posts the next, so the loop runs until stopAutoScroll removes the pending message. init
 * swaps the pager's scroller by reflection so programmatic steps and user swipes can use different
 * duration scales. Every touch event first passes through savePreLock, which pauses auto scrolling
 * on a press and resumes it on release. dispatchTouchEvent then hands the gesture to the parent
 * after a long vertical drag, or at an edge page when slideBorderMode is 2.
 */
package com.sankuai.merchant.food.main.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;

import com.sankuai.merchant.platform.fast.widget.DurationScaleScroller;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 *  自动轮播的 ViewPager：滑到边界的时候拦截上下滑动事件
 */
public class InterceptAutoScrollViewPager extends ViewPager {

    /**
     * Only the RIGHT value steps backward (index minus one); any other value steps forward, and
     * LEFT is the default.
     */
    private static final int RIGHT = 0;
    private static final int LEFT = 1;

    private static final int SCROLL_WHAT = 0;
    private long interval = 1500;
    private int direction = LEFT;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    /**
     * Edge behaviour: 1 jumps to the opposite end when dragging past an edge and keeps the
     * gesture; 2 lets the parent take the gesture at an edge; any other value does neither.
     */
    private int slideBorderMode = 0;
    private boolean borderAnimation = true;
    private double autoScrollDurationFactor = 1.0;
    private double swipeScrollDurationFactor = 1.0;
    /**
     * autoScrolling marks a running timer loop; resumeAfterTouch marks a loop paused by a press,
     * to be restarted on release.
     */
    private boolean autoScrolling = false;
    private boolean resumeAfterTouch = false;
    private float touchX = 0.0f, downX = 0.0f;
    private float touchY = 0.0f, downY = 0.0f;

    private Handler handler;
    private DurationScaleScroller scroller = null;

    public InterceptAutoScrollViewPager(Context paramContext) {
        super(paramContext);

        init();
    }

    public InterceptAutoScrollViewPager(Context paramContext,
                             AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);

        init();
    }

    /**
     * Both constructors call this; the handler is created before the scroller, and the scroller
     * stays null if the reflective swap fails.
     */
    private void init() {
        handler = new AutoScrollHandler(this);
        initScroller();
    }

    /**
     * Precedence gives interval + (duration / autoFactor * swipeFactor), truncated to long; with
     * interval 1500, a 200 ms duration and factors 2.0 and 1.0 the first step comes after 1600 ms.
     */
    public void startAutoScroll() {
        autoScrolling = true;
        scheduleMessage(
                (long) (interval + scroller.getDuration()
                        / autoScrollDurationFactor * swipeScrollDurationFactor));
    }

    /**
     * Also clears resumeAfterTouch, so a release after an explicit stop does not restart the loop.
     */
    public void stopAutoScroll() {
        autoScrolling = false;
        resumeAfterTouch = false;
        handler.removeMessages(SCROLL_WHAT);
    }

    public void setSwipeScrollDurationFactor(double scrollFactor) {
        swipeScrollDurationFactor = scrollFactor;
    }

    public void setAutoScrollDurationFactor(double scrollFactor) {
        autoScrollDurationFactor = scrollFactor;
    }

    /**
     * Removing first keeps at most one step message pending, so repeated start calls reschedule
     * rather than stack.
     */
    private void scheduleMessage(long delay) {
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delay);
    }

    /**
     * Holds the pager only weakly so queued messages do not keep the view alive; once it is
     * collected the message is dropped and the loop ends.
     */
    private static class AutoScrollHandler extends Handler {
        private final WeakReference<InterceptAutoScrollViewPager> pagerRef;

        public AutoScrollHandler(InterceptAutoScrollViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case SCROLL_WHAT:
                    InterceptAutoScrollViewPager pager = pagerRef.get();
                    if (pager != null) {
                        // The auto factor is applied only around the programmatic step, and the
                        // swipe factor is restored afterwards for user drags.
                        pager.scroller.setDurationScale(pager.autoScrollDurationFactor);
                        pager.scrollToNextPage();
                        pager.scroller.setDurationScale(pager.swipeScrollDurationFactor);
                        pager.scheduleMessage(pager.interval
                                + pager.scroller.getDuration());
                    }
                default:
                    break;
            }
        }
    }

    /**
     * 通过反射替换 ViewPager 的 Scroller，以便控制滚动时长
     */
    private void initScroller() {
        try {
            // Reads ViewPager's private mScroller and static sInterpolator fields, then installs a
            // DurationScaleScroller built with the same interpolator; on any failure the exception
            // is printed.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);

            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            this.scroller = new DurationScaleScroller(getContext(),
                    (Interpolator) interpolator.get(null));
            scroller.set(this, this.scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without an adapter or with fewer than two pages. With 3 pages moving forward
     * from index 2, the next index is 3, which equals count, so the pager wraps to 0 when cycle is
     * set and otherwise stays.
     */
    public void scrollToNextPage() {
        PagerAdapter subAdapter = getAdapter();
        int currentItem = getCurrentItem();
        if (subAdapter != null) {
            int count = subAdapter.getCount();
            if (count > 1) {
                int nextItem = (direction == RIGHT) ? currentItem - 1
                        : currentItem + 1;
                if (nextItem < 0) {
                    if (cycle) {
                        setCurrentItem(count - 1, borderAnimation);
                    }
                } else if (nextItem == count) {
                    if (cycle) {
                        setCurrentItem(0, borderAnimation);
                    }
                } else {
                    // Interior steps always animate; only wrap-around jumps follow
                    // borderAnimation.
                    setCurrentItem(nextItem, true);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        // Runs before any branch, so every event pauses or resumes the timer whichever return is
        // taken below.
        savePreLock(action, ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }

        if (slideBorderMode == 2 || slideBorderMode == 1) {
            touchX = ev.getX();
            touchY = ev.getY();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = touchX;
                downY = touchY;
            }

            int currentItem = getCurrentItem();
            PagerAdapter subAdapter = getAdapter();
            int count = subAdapter == null ? 0 : subAdapter.getCount();
            // Only movement toward the edge matches, so a down event or a tap never does.
            if (currentItem == 0 && downX < touchX || currentItem == count - 1
                    && downX > touchX) {
                if (slideBorderMode == 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (count > 1) {
                        // Maps an edge index to the opposite edge: with 4 pages, index 0 becomes 3
                        // and index 3 becomes 0.
                        setCurrentItem(count - currentItem - 1, borderAnimation);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.dispatchTouchEvent(ev);
            }
        }
        // A move that drifts vertically more than five touch slops from the press releases the
        // gesture to the parent; with an 8 px slop that is 40 px. Any other event claims the
        // gesture for this pager.
        if (ev.getAction() == MotionEvent.ACTION_MOVE
                && (Math.abs((int) ev.getY() - downY)) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 5) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return super.dispatchTouchEvent(ev);
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.dispatchTouchEvent(ev);
        }

    }

    /**
     * Applies only when stopScrollWhenTouch is set. An up or cancel event resumes scrolling only if
     * a down event had stopped a running auto scroll.
     */
    private void savePreLock(int action, MotionEvent ev) {
        if (stopScrollWhenTouch) {

            if (action == MotionEvent.ACTION_DOWN && autoScrolling) {
                stopAutoScroll();
                resumeAfterTouch = true;
            } else if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
                    && resumeAfterTouch) {
                resumeAfterTouch = false;
                // Restarts with the full initial delay, measured from the release.
                startAutoScroll();
            }
        }
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getDirection() {
        // Any stored value other than RIGHT is reported as LEFT, which matches how
        // scrollToNextPage treats it.
        return (direction == RIGHT ? RIGHT : LEFT);
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setBorderAnimation(boolean isAnimation) {
        this.borderAnimation = isAnimation;
    }

    /**
     * Reads false during a touch pause, because the press calls stopAutoScroll.
     */
    public boolean isAutoScrolling() {
        return autoScrolling;
    }

}
