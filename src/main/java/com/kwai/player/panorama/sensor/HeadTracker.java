/*
 * Fuses accelerometer and gyroscope readings into a predicted head orientation and turns it into a
 * 4x4 view matrix. Between start and stop the sensor source delivers events to onSensorChanged.
 * Accelerometer samples go to both the predictor and an optional filter, while gyro samples are
 * first corrected by a bias baseline and the filter's bias estimate before they reach the
 * predictor. getHeadMatrix extrapolates the predictor's rotation forward from the last gyro time,
 * wraps it in display-rotation matrices and adds a fixed eye offset. filterLock guards the filter,
 * and the predictor's own monitor guards the readout of its matrix.
 */
package com.kwai.player.panorama.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.Matrix;
import android.view.Display;
import android.view.Surface;

import com.kwai.player.panorama.headtracking.sensor.fusion.HeadPredictor;
import com.kwai.player.panorama.headtracking.sensor.fusion.SensorFilter;
import com.kwai.player.panorama.headtracking.sensor.fusion.Vector3;

import java.util.concurrent.TimeUnit;

public class HeadTracker implements SensorEventListener {

    private Clock clock;
    private final HeadPredictor predictor;
    private SensorSource sensorSource;

    //Tracks the head orientation from the accelerometer and the gyroscope.
    private final Display display;

    //pure rotation matrix
    private final float[] deviceRotation = new float[16];
    private final float[] screenRotation = new float[16];
    /**
     * -1 matches none of the four rotation angles, so the first getHeadMatrix call always builds
     * the screen and device matrices.
     */
    private float lastScreenAngle = -1f;

    //translation matrix for the head offset
    private final float[] translation = new float[16];

    //predicted rotation matrix
    private final float[] predicted = new float[16];

    //screen rotation combined with the predicted rotation
    private final float[] headMatrix = new float[16];

    //scale of the head offset
    private float eyeScale = 1f;
    private final Object predictLock = new Object();
    private final Object filterLock = new Object();
    /**
     * Taken from clock.nanoTime rather than event.timestamp, so it shares a time base with the
     * clock read in getHeadMatrix.
     */
    private long lastTimestamp;
    private volatile boolean running;

    private SensorFilter filter;
    /**
     * True until the first gyro sample after start, which is the only sample allowed to set the
     * uncalibrated baseline.
     */
    private volatile boolean firstSample = true;
    //gyroscope bias baseline
    private float[] gyroBaseline = new float[3];
    private final Vector3 tmpVector = new Vector3();
    private final Vector3 gyroVector = new Vector3();
    private final Vector3 accelVector = new Vector3();

    public HeadTracker(SensorSource sensorSource, Clock clock, Display display) {
        this.clock = clock;
        this.sensorSource = sensorSource;
        this.predictor = new HeadPredictor();
        this.display = display;
        setFilterEnabled(true);

        Matrix.setIdentityM(translation, 0);
    }

    /**
     * Predictor, filter and firstSample are reset before subscribing, so state from an earlier run
     * does not carry over; calls while already running are ignored.
     */
    public void start() {
        if (!running) {
            predictor.reset();
            synchronized (filterLock) {
                if (filter != null) {
                    filter.reset();
                }
            }
            firstSample = true;
            sensorSource.addListener(this);
            sensorSource.start();
            running = true;
        }
    }

    /**
     * Unsubscribes before stopping the source; the predictor keeps its last state until the next
     * start resets it.
     */
    public void stop() {
        if (running) {
            sensorSource.removeListener(this);
            sensorSource.stop();
            running = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are copied into a reused vector to avoid an allocation per event; the predictor
        // receives them whether or not the filter is enabled.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelVector.set(event.values[0], event.values[1], event.values[2]);
            predictor.processAccelerometer(accelVector, event.timestamp);
            synchronized (filterLock) {
                if (filter != null) {
                    filter.processAccelerometer(accelVector, event.timestamp);
                }
            }
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE
                || event.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED) {

            //Track the timestamp of the last sensor readings.
            lastTimestamp = clock.nanoTime();

            // values[3..5] of an uncalibrated event hold the bias estimate; it is captured once
            // per start and subtracted from each later sample, so a reading of 0.12 with a
            // baseline of 0.02 gives 0.10. If that first event lacks six values, the baseline
            // keeps its earlier contents, which start as zeros.
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED) {
                //Take the bias values of the first uncalibrated sample as the baseline.
                if (firstSample && event.values.length == 6) {
                    gyroBaseline[0] = event.values[3];
                    gyroBaseline[1] = event.values[4];
                    gyroBaseline[2] = event.values[5];
                }

                gyroVector.set(event.values[0] - gyroBaseline[0],
                        event.values[1] - gyroBaseline[1], event.values[2] - gyroBaseline[2]);
            } else {
                gyroVector.set(event.values[0], event.values[1], event.values[2]);
            }
            // Only use this once.
            firstSample = false;

            // With the filter on, it sees the baseline-corrected rate and its current bias
            // estimate is then subtracted in place, so the predictor gets both corrections; with
            // it off, only the baseline is removed.
            synchronized (filterLock) {
                if (filter != null) {
                    filter.processGyroscope(gyroVector, event.timestamp);
                    filter.getGyroBias(tmpVector);
                    Vector3.subtract(gyroVector, tmpVector, gyroVector);
                }
            }

            // Feed the gyro reading to the predictor.
            predictor.processGyroscope(gyroVector, event.timestamp);
        }
    }

    /**
     * Disabling discards the filter and whatever it has learned; re-enabling creates a fresh one,
     * while enabling an existing filter keeps it.
     */
    public void setFilterEnabled(boolean enableFilter) {
        synchronized (filterLock) {
            if (!enableFilter) {
                filter = null;
            } else if (filter == null) {
                filter = new SensorFilter();
            }
        }
    }

    /**
     * Writes 16 floats starting at offset, so headView needs at least offset + 16 elements; offset
     * 16 needs a length of 32.
     */
    public void getHeadMatrix(float[] headView, int offset) {
        if (offset + 16 > headView.length) {
            throw new IllegalArgumentException("Not enough space to write the result");
        }

        // Compensate for the display rotation. These matrices are cached and only
        // rebuilt when the screen orientation changes.
        float angle;
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                angle = 90;
                break;
            case Surface.ROTATION_180:
                angle = 180;
                break;
            case Surface.ROTATION_270:
                angle = 270;
                break;
            case Surface.ROTATION_0:
            default:
                angle = 0;
                break;
        }
        // The screen rotation is applied around Z.
        if (angle != lastScreenAngle) {
            lastScreenAngle = angle;
            // The screen matrix turns by -angle about Z; the device matrix combines a -90 degree
            // turn about X with +angle about Z.
            Matrix.setRotateEulerM(screenRotation, 0, 0, 0, -angle);
            Matrix.setRotateEulerM(deviceRotation, 0, -90, 0, angle);
        }

        // Copy the predicted rotation matrix.
        synchronized (predictor) {
            // Until the predictor is ready this returns without writing headView, so the caller's
            // array keeps whatever it held before.
            if (!predictor.isReady()) {
                // No prediction is available yet.
                return;
            }
            long predictionTimeNs = clock.nanoTime() - lastTimestamp;
            // Fractional seconds: 20,000,000 ns gives 0.02 and 1,500,000,000 ns gives 1.5.
            double predictionTimeS = predictionTimeNs / (double) TimeUnit.SECONDS.toNanos(1);

            // Predict the gyro value based on the elapsed time.
            predictionTimeS += 0.057999998331069946;
            // A fixed 0.058 s is added to the elapsed time, so 20 ms since the last gyro sample
            // asks for the rotation about 0.078 s ahead.
            double[] predictionMatrix = predictor.getPredictedMatrix(predictionTimeS);

            for (int i = 0; i < predicted.length; i++) {
                predicted[i] = (float) predictionMatrix[i];
            }
        }

        // Together with the next step this yields headView = screenRotation × predicted ×
        // deviceRotation.
        Matrix.multiplyMM(headMatrix, 0, screenRotation, 0, predicted, 0);
        Matrix.multiplyMM(headView, offset, headMatrix, 0, deviceRotation, 0);

        //apply the head offset to the matrix
        Matrix.setIdentityM(translation, 0);
        // With s = eyeScale the translation is (0, -0.075·s, 0.08·s); at s = 1 that is -0.075
        // along y and 0.08 along z.
        Matrix.translateM(translation, 0, 0, -eyeScale * HALF_INTER_EYE_DISTANCE_METERS, eyeScale * EYE_HEIGHT_METERS);
        // predicted is free to reuse as scratch here: it takes translation × view, and the next
        // step writes that product times a +0.075·s y translation back into headView.
        Matrix.multiplyMM(predicted, 0, translation, 0, headView, offset);
        Matrix.translateM(headView, offset, predicted, 0, 0, eyeScale * HALF_INTER_EYE_DISTANCE_METERS, 0);

    }

    private static final float HALF_INTER_EYE_DISTANCE_METERS = 0.075f;
    private static final float EYE_HEIGHT_METERS = 0.08f;
}
