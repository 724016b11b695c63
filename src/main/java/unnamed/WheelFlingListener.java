/*
 * Gesture listener that turns a fling into a wheel scroll, passing only the vertical velocity to
 * the WheelView.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sankuai.merchant.platform.fast.widget.wheel.view.WheelView;

public class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

    static {
        com.meituan.android.paladin.a.c(4508404809548913394L);
    }

    public WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /**
     * 1.拖动是onScroll 2.抛物线是在抬起手指onUp是onFling
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The horizontal velocity is ignored, and returning true marks the fling as consumed.
        wheelView.fling(velocityY);
        return true;
    }
}
