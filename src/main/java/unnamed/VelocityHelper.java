/*
 * Feeds motion events into a VelocityTracker obtained on first use. When a gesture ends, it stores
 * the final x and y velocity and releases the tracker. The getters return the values from the most
 * recent finished gesture.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VelocityHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float xVelocity;
    public float yVelocity;
    @Nullable
    public VelocityTracker velocityTracker;

    static {
        com.meituan.android.paladin.a.c(-3173921658425469419L);
    }

    public void track(MotionEvent motionEvent) {
        Object[] args = {motionEvent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9004932)) {
            PatchProxy.accessDispatch(args, this, redirect, 9004932);
            return;
        }
        // Masking with 255 removes the pointer-index bits, so multi-touch events compare by their
        // action alone.
        int action = motionEvent.getAction() & 255;
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        // ACTION_UP or ACTION_CANCEL: capture the final velocity and release the tracker
        if (action == 1 || action == 3) {
            // Units of 1 give pixels per millisecond, so a 300 px swipe over 100 ms reads 3.0.
            this.velocityTracker.computeCurrentVelocity(1);
            this.xVelocity = this.velocityTracker.getXVelocity();
            this.yVelocity = this.velocityTracker.getYVelocity();
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }
    }

    /**
     * Returns 0 until the first gesture ends.
     */
    public float getXVelocity() {
        return this.xVelocity;
    }

    public float getYVelocity() {
        return this.yVelocity;
    }
}
