/*
 * Feeds touch events into a RotationGestureDetector and accumulates the rotation it reports, along
 * with a velocity, on top of the handler base class it extends. C creates a fresh detector and
 * zeroes the values when p() reports 0. D drops the detector and values. While no detector exists,
 * getFocalX and getFocalY return NaN.
 */
package unnamed;

import android.view.MotionEvent;

public class RotationGestureHandler
        extends com.swmansion.gesturehandler.a<RotationGestureHandler> {

    private RotationGestureDetector rotationDetector;
    private RotationGestureDetector.OnRotationGestureListener listener = new RotationGestureDetector.OnRotationGestureListener() {
        @Override
        public boolean onRotation(RotationGestureDetector detector) {
            double previousRotation = rotation;
            rotation += detector.getRotation();

            long timeDelta = detector.getTimeDelta();

            // Velocity is updated only for a positive time delta, which avoids division by zero;
            // otherwise the previous value is kept.
            if (timeDelta > 0) {
                // For example, rotation going from 0.05 to 0.08 over a delta of 15 gives 0.002 per
                // unit of getTimeDelta.
                rotationVelocity = (rotation - previousRotation) / (timeDelta);
            }
            // The check uses the accumulated total in either direction, and a() is called only
            // while p() is 2.
            if (Math.abs(rotation) >= Math.PI / 36) { // >= 5deg
                if (RotationGestureHandler.this.p() == 2) {
                    RotationGestureHandler.this.a();
                }
            }

            return true;
        }

        @Override
        public boolean onRotationBegin(RotationGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotationEnd(RotationGestureDetector detector) {
            RotationGestureHandler.this.g();
        }
    };

    private double rotation;
    private double rotationVelocity;

    public RotationGestureHandler() {
        L(false);
    }

    @Override
    protected void C(MotionEvent event) {
        // The state is captured before the event is processed, so the ACTION_UP branch below
        // compares the value from before this event.
        final int state = p();

        if (state == 0) {
            rotationVelocity = 0;
            rotation = 0;
            rotationDetector = new RotationGestureDetector(listener);
            c();
        }
        if (rotationDetector != null) {
            rotationDetector.onTouchEvent(event);
        }

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (state == 4) {
                g();
            } else {
                h();
            }
        }
    }

    @Override
    protected void D() {
        rotationDetector = null;
        rotationVelocity = 0;
        rotation = 0;
    }

    public float getFocalX() {
        if (rotationDetector == null) {
            return Float.NaN;
        }
        return rotationDetector.getAnchorX();
    }

    public float getFocalY() {
        if (rotationDetector == null) {
            return Float.NaN;
        }
        return rotationDetector.getAnchorY();
    }

    public double getRotation() {
        return rotation;
    }

    public double getRotationVelocity() {
        return rotationVelocity;
    }
}
