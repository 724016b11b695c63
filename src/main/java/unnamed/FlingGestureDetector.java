/*
 * Turns a touch stream into drag and fling callbacks on a DragGestureListener. A down event starts
 * a VelocityTracker and records the focus point; moves are ignored until they pass the touch slop,
 * after which each move reports the step since the last point; lifting while dragging computes
 * velocity and may report a fling. The listener must be set before a drag, and getFocusX and
 * getFocusY supply the coordinates.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class FlingGestureDetector implements DragGestureDetector {
    protected DragGestureListener listener;
    final float minFlingVelocity;
    float lastX;
    float lastY;
    private VelocityTracker velocityTracker;
    final float touchSlop;
    private boolean isDragging;

    public FlingGestureDetector(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action codes are MotionEvent's: 0 down, 1 up, 2 move, 3 cancel; any other value only
        // returns true.
        if (action == 0) {
            VelocityTracker obtain = VelocityTracker.obtain();
            this.velocityTracker = obtain;
            if (obtain != null) {
                obtain.addMovement(motionEvent);
            } else {
                LogServiceHolder.getService().i("CupcakeGestureDetector", "Velocity tracker is null");
            }
            this.lastX = getFocusX(motionEvent);
            this.lastY = getFocusY(motionEvent);
            // Each gesture starts undragged, so the slop test below measures distance from this
            // down point.
            this.isDragging = false;
        } else if (action != 1) {
            if (action != 2) {
                if (action == 3) {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                }
                return true;
            }
            float focusX = getFocusX(motionEvent);
            float focusY = getFocusY(motionEvent);
            float f = focusX - this.lastX;
            float f2 = focusY - this.lastY;
            if (!this.isDragging) {
                // Once set, isDragging stays true until the next down. With a slop of 8, a move of
                // (6, 8) has distance 10 and starts the drag.
                this.isDragging = Math.sqrt((double) ((f * f) + (f2 * f2))) >= ((double) this.touchSlop);
            }
            if (this.isDragging) {
                this.listener.onDrag(f, f2);
                // lastX and lastY advance only while dragging, so each onDrag gets the step since
                // the previous reported move.
                this.lastX = focusX;
                this.lastY = focusY;
                VelocityTracker velocityTracker2 = this.velocityTracker;
                if (velocityTracker2 != null) {
                    velocityTracker2.addMovement(motionEvent);
                }
            }
        } else {
            if (this.isDragging && this.velocityTracker != null) {
                this.lastX = getFocusX(motionEvent);
                this.lastY = getFocusY(motionEvent);
                this.velocityTracker.addMovement(motionEvent);
                // 1000 gives velocities in pixels per second, the same unit as the scaled minimum
                // fling velocity.
                this.velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = this.velocityTracker.getXVelocity();
                float yVelocity = this.velocityTracker.getYVelocity();
                if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= this.minFlingVelocity) {
                    // A fling needs either axis at or above the minimum; both velocities are
                    // passed to the listener negated.
                    this.listener.onFling(this.lastX, this.lastY, -xVelocity, -yVelocity);
                }
            }
            VelocityTracker velocityTracker3 = this.velocityTracker;
            if (velocityTracker3 != null) {
                velocityTracker3.recycle();
                this.velocityTracker = null;
            }
        }
        return true;
    }

    @Override
    public void setGestureListener(DragGestureListener dragGestureListener) {
        this.listener = dragGestureListener;
    }

    float getFocusX(MotionEvent motionEvent) {
        throw null;
    }

    float getFocusY(MotionEvent motionEvent) {
        throw null;
    }

    @Override
    public boolean isDragging() {
        return this.isDragging;
    }
}
