/*
 * Wires touch gestures and a gyroscope sensor into a model chosen by projection type, and exposes
 * the model's orientation, transform and display mode, plus the projector's mesh, to rendering
 * code. The builder's constructor creates the model and projector from the projection type, then
 * builds both input sources and applies the interactive mode, so gesture and gyro callbacks start
 * feeding the model at once. Touch events reach the gesture detector only after enableTouch has
 * been called. release disables and drops both inputs, after which the sensor and touch methods do
 * nothing.
 */
package com.kwai.player.panorama;

import android.content.Context;
import android.view.MotionEvent;

public class PanoramaController {
    private Context context;

    //control model of panorama
    private PanoramaModel model;

    //controllers
    private TouchGesture touchGesture;
    private GyroSensor gyroSensor;

    //settings; interactive modes: 0 = motion, 1 = touch, 2 = touch and motion
    private int interactiveMode = 0;
    /**
     * Only 1 and 2 count as supported in isProjectionSupported; the same value selects both the
     * model and the projector.
     */
    private int projectionType = 1;

    protected Projector projector;

    /**
     * Only enableTouch sets this and nothing clears it, so once enabled, touch events keep being
     * forwarded until release drops the gesture detector.
     */
    private boolean touchEnabled = false;
    private boolean sensorEnabled;

    public static class Builder {
        private Context context;
        private boolean sensorEnabled = false;
        /**
         * The builder's default of 2 enables touch and motion together; the controller's own field
         * default of 0 is always replaced by this value in the constructor.
         */
        private int mode = 2;
        private int projection = 1;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setProjection(int projection) {
            this.projection = projection;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setSensorEnabled(boolean sensorEnabled) {
            this.sensorEnabled = sensorEnabled;
            return this;
        }

        public PanoramaController build() {
            return new PanoramaController(this);
        }
    }

    /**
     * Order matters: the model must exist before initialize, because the listeners it installs
     * call straight into it, and setInteractiveMode needs both input sources already built.
     */
    public PanoramaController(Builder builder) {
        this.context = builder.context;
        this.interactiveMode = builder.mode;
        this.sensorEnabled = builder.sensorEnabled;
        this.projectionType = builder.projection;

        model = ModelFactory.create(projectionType);
        projector = new Projector(projectionType);

        initialize();
    }

    public void initGestureDetector() {
        touchGesture = new TouchGesture(context);
        // Scroll deltas and scale factors are forwarded unchanged to the model.
        touchGesture.setListener(new TouchListener() {
            @Override
            public void onScroll(float dx, float dy) {
                model.handleScroll(dx, dy);
            }

            @Override
            public void onScale(float factor) {
                model.handleScale(factor);
            }
        });
    }

    public void initGyroSensor() {
        gyroSensor = new GyroSensor(context);
        // Rotation matrices and mode changes from the gyro go to the model without any conversion.
        gyroSensor.setListener(new GyroListener() {
            @Override
            public void onRotation(float[] rotationMatrix) {
                model.handleRotation(rotationMatrix);
            }

            @Override
            public void onModeChanged(int mode) {
                model.handleModeChange(mode);
            }
        });
    }

    public float[] getOrientation() {
        return model != null ? model.getOrientation() : null;
    }

    public Mesh getProjection() {
        return projector != null ? projector.getMesh() : null;
    }

    /**
     * Touch is disabled before its reference is dropped and the gyro is unregistered, so neither
     * source keeps feeding the model; a second call finds both null and does nothing.
     */
    public void release() {
        if (touchGesture != null) {
            touchGesture.setEnabled(false);
            touchGesture = null;
        }
        if (gyroSensor != null) {
            gyroSensor.unregister(context);
            gyroSensor = null;
        }
    }

    /**
     * Returns 0 while no model exists.
     */
    public int getDisplayMode() {
        return model != null ? model.getDisplayMode() : 0;
    }

    /**
     * Re-registers the gyro after pauseSensor; after release there is no gyro and this does
     * nothing.
     */
    public void resumeSensor() {
        if (gyroSensor != null) {
            gyroSensor.register(context, true);
        }
    }

    public void pauseSensor() {
        if (gyroSensor != null) {
            gyroSensor.unregister(context);
        }
    }

    public float[] getTransform() {
        return model != null ? model.getTransform() : null;
    }

    public void initialize() {
        initGestureDetector();
        initGyroSensor();

        this.setInteractiveMode(interactiveMode);
    }

    /**
     * Registers the gyro when active is true and unregisters it otherwise; without a gyro neither
     * happens.
     */
    private void setSensorActive(boolean active) {
        if (gyroSensor != null && active) {
            gyroSensor.register(context, true);
        } else if (gyroSensor != null) {
            gyroSensor.unregister(context);
        }
    }

    /**
     * Returns false without consuming the event until enableTouch has run, and also once the
     * gesture detector has been released.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }

        return touchGesture != null && touchGesture.onTouchEvent(event);
    }

    public void setScreenSize(int width, int height) {
        if (model != null) {
            model.setScreenSize(width, height);
        }
    }

    /**
     * A value other than 0, 1 or 2 is stored but changes neither input, so the previous touch and
     * sensor states stay as they were.
     */
    public void setInteractiveMode(int mode) {
        this.interactiveMode = mode;
        switch (mode) {
            case 1:
                setTouchActive(true);
                setSensorActive(false);
                break;
            case 0:
                setTouchActive(false);
                setSensorActive(true);
                break;
            case 2:
                setTouchActive(true);
                setSensorActive(true);
                break;
        }
    }

    /**
     * The builder's sensorEnabled flag is passed to the gesture detector on every call, whatever
     * the active argument is.
     */
    private void setTouchActive(boolean active) {
        if (touchGesture != null) {
            touchGesture.setEnabled(active);
            touchGesture.setSensorEnabled(sensorEnabled);
        }
    }

    //return  new builder
    public static Builder newBuilder() {
        return new Builder();
    }

    public void enableTouch() {
        touchEnabled = true;
    }

    public boolean isProjectionSupported() {
        return projectionType == 1
                || projectionType == 2;
    }


    interface TouchListener {
        public void onScroll(float dx, float dy);

        public void onScale(float factor);
    }

    interface GyroListener {
        public void onRotation(float[] matrix);

        public void onModeChanged(int mode);
    }
}
