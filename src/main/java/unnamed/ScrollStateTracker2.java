/*
 * Tracks whether an MPScrollView is being touched or settling, and decides that it has come to
 * rest once its scroll position matches an expected value on enough frames. onTouchEvent sets
 * state 1 on a press and state 2 on release or cancel. onFrame, fed once per frame, counts frames
 * in state 2 where getScrollY equals expectedScrollY and drops back to 0 once the count has passed
 * 1. setExpectedScrollY and a new press both reset the count, so the wait starts over whenever the
 * target changes or the user touches again.
 */
package unnamed;

import android.view.MotionEvent;

import com.meituan.msc.mmpviews.scroll.MPScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollStateTracker2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int expectedScrollY;
    public MPScrollView scrollView;
    // 0 idle, 1 touching, 2 settling after the touch ended
    public int state;
    /**
     * Number of matching frames seen while in state 2; it is cleared by a press or by a new
     * expected value.
     */
    public int stableCount;

    static {
        com.meituan.android.paladin.a.c(-9095137266682623090L);
    }

    public ScrollStateTracker2(MPScrollView scrollView) {
        Object[] objArr = {scrollView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5462370)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5462370);
            return;
        }
        this.state = 0;
        this.stableCount = 0;
        this.scrollView = scrollView;
    }

    /**
     * Assigns only when the value changes; no side effects run here, unlike the setter in
     * SectionIndexOverlay.
     */
    private void setState(int newState) {
        Object[] objArr = {new Integer(newState)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16706203)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16706203);
        } else if (this.state != newState) {
            this.state = newState;
        }
    }

    public void onFrame(long frameTime) {
        Object[] objArr = {new Long(frameTime)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10608098)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10608098);
        } else if (this.state != 2) {
        } else {
            if (this.scrollView.getScrollY() == this.expectedScrollY) {
                // Settling takes three matching frames: the first two raise the count from 0 to 1
                // and then to 2, and the third finds 2 > 1 and goes idle. A frame that does not
                // match leaves the count as it is rather than clearing it.
                if (this.stableCount > 1) {
                    setState(0);
                } else {
                    this.stableCount++;
                }
            }
        }
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10072544)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10072544);
            return;
        }
        switch (motionEvent.getActionMasked()) {
            // Moves change nothing.
            case MotionEvent.ACTION_DOWN:
                // Clearing the count before entering state 1 makes the next settle phase start
                // counting from zero.
                this.stableCount = 0;
                setState(1);
                return;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setState(2);
                return;
            case MotionEvent.ACTION_MOVE:
            default:
                return;
        }
    }

    public void setExpectedScrollY(int scrollY) {
        this.expectedScrollY = scrollY;
        this.stableCount = 0;
    }
}
