/*
 * Turns a two-finger pinch on a view into a scale factor and offers each new value to a
 * ThresholdChecker, which decides whether to accept it. Positions and down-state are kept for
 * pointer indices 0 and 1 only; other pointers are ignored. The scale is the current finger
 * distance divided by the distance when both fingers came down, times the scale accepted before
 * that pinch began. Lifting a finger fixes the accepted scale as the base for the next pinch, so
 * pinches build on each other.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PinchZoomListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scale at the start of the current pinch; set from scale whenever a finger lifts.
     */
    public float baseScale;
    public ThresholdChecker listener;
    public boolean[] pointerDown;
    /**
     * Last scale the checker accepted; starts at initialScale.
     */
    public float scale;
    /**
     * Finger distance when both pointers became down; the divisor for the pinch ratio.
     */
    public float startDistance;
    public float[] touchX;
    public float[] touchY;

    static {
        com.meituan.android.paladin.a.c(2438342416872386152L);
    }

    public PinchZoomListener(float initialScale, @NonNull ThresholdChecker thresholdChecker) {
        Object[] args = {new Float(initialScale), thresholdChecker};
        ChangeQuickRedirect changeQuickRedirect = PinchZoomListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5982987)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5982987);
            return;
        }
        this.touchX = new float[2];
        this.touchY = new float[2];
        this.pointerDown = new boolean[2];
        this.scale = initialScale;
        this.baseScale = initialScale;
        this.listener = thresholdChecker;
    }

    /**
     * Straight-line distance between the two stored points, e.g. (0,0) and (3,4) give 5.
     */
    private float currentDistance() {
        ChangeQuickRedirect changeQuickRedirect = PinchZoomListener.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11342381)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11342381)).floatValue();
        }
        return (float) Math.sqrt(Math.pow((double) (this.touchX[1] - this.touchX[0]), 2.0d) + Math.pow((double) (this.touchY[1] - this.touchY[0]), 2.0d));
    }

    private void recordStartDistance() {
        ChangeQuickRedirect changeQuickRedirect = PinchZoomListener.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1722137)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1722137);
            return;
        }
        boolean[] down = this.pointerDown;
        // Only set when both fingers are down, so a lone first touch keeps the previous start
        // distance.
        if (down[0] && down[1]) {
            this.startDistance = currentDistance();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ChangeQuickRedirect changeQuickRedirect = PinchZoomListener.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, changeQuickRedirect, 7146520)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, changeQuickRedirect, 7146520)).booleanValue();
        }
        int actionMasked = motionEvent.getActionMasked();
        // Action codes are the MotionEvent constants: 0 down, 1 up, 2 move, 5 pointer down, 6
        // pointer up.
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked != 5) {
                        if (actionMasked == 6) {
                            int actionIndex = motionEvent.getActionIndex();
                            // Pointer indices of 2 or more are ignored; only the first two fingers
                            // count.
                            if (actionIndex < 2) {
                                this.pointerDown[actionIndex] = false;
                                // Fixing the base here makes the next pinch continue from the last
                                // accepted scale instead of restarting from the initial one.
                                this.baseScale = this.scale;
                            }
                        }
                    } else {
                        int actionIndex = motionEvent.getActionIndex();
                        if (actionIndex < 2) {
                            this.pointerDown[actionIndex] = true;
                            // Positions of both fingers are refreshed so the start distance is
                            // measured from where they are now.
                            for (int i = 0; i < Math.min(2, motionEvent.getPointerCount()); i++) {
                                this.touchX[i] = motionEvent.getX(i);
                                this.touchY[i] = motionEvent.getY(i);
                            }
                            recordStartDistance();
                        }
                    }
                } else if (motionEvent.getPointerCount() == 2) {
                    this.touchX[0] = motionEvent.getX(0);
                    this.touchY[0] = motionEvent.getY(0);
                    this.touchX[1] = motionEvent.getX(1);
                    this.touchY[1] = motionEvent.getY(1);
                    boolean[] down = this.pointerDown;
                    if (down[0] && down[1]) {
                        // E.g. start distance 100, current 150 and base 2 give 150 / 100 * 2 =
                        // 3.0.
                        float newScale = (currentDistance() / this.startDistance) * this.baseScale;
                        // A rejected value leaves scale as it was; later moves are still measured
                        // against the same start distance and base.
                        if (this.listener.check(newScale)) {
                            this.scale = newScale;
                        }
                    }
                }
            } else {
                // The last finger lifting clears both down flags and keeps the accepted scale as
                // the new base.
                boolean[] down = this.pointerDown;
                down[1] = false;
                down[0] = false;
                this.baseScale = this.scale;
            }
        } else {
            // First finger down records only pointer 0; the pinch starts once a second finger
            // arrives.
            this.pointerDown[0] = true;
            this.touchX[0] = motionEvent.getX(0);
            this.touchY[0] = motionEvent.getY(0);
            recordStartDistance();
        }
        // Consuming every event, including the first down, keeps the rest of the gesture coming to
        // this listener.
        return true;
    }
}
