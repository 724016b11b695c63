/*
 * Works out the device's orientation for the camera from the accelerometer and magnetometer. Each
 * listener hands every event first to updateOrientationFromEvent, which sorts the screen into an
 * orientation mode from the raw readings. It then goes to handleMagnetic or handleAccelerometer,
 * which smooth the readings into filteredMagnetic and filteredAccel and rebuild the rotation
 * matrices through updateOrientation. Callers run initSensor so the Sensor fields are set, then
 * registerListeners and later unregisterListeners. captureGeoInfo snapshots the latest angles into
 * the geo fields that the getters return. Each non-trivial method first asks PatchProxy whether
 * its id is taken over; if so, it dispatches there and skips its own body.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.meituan.android.privacy.interfaces.MtSensorManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeviceSensorInfoHelper {
    static {
        com.meituan.android.paladin.a.c(6401797789836843382L);
    }

    /**
     * Static, so shared by all instances; it is passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Sensor magneticSensor;
    public Sensor accelSensor;
    /**
     * Set and cleared only by registerListeners and unregisterListeners, so those methods know
     * whether each listener is currently registered with the sensor manager.
     */
    public boolean magneticRegistered;
    public boolean accelRegistered;
    public Context context;
    /**
     * Written only by captureGeoInfo: geoAzimuth, geoPitch and geoRoll hold radians copied from
     * orientationAngles, while geoHeading is in degrees within [0, 360).
     */
    public double geoHeading = 0.0;
    public double geoPitch = 0.0;
    public double geoAzimuth = 0.0;
    public double geoRoll = 0.0;

    // values computed during sensor changed
    // rotation matrix R that transforms a vector from the device coordinate system to the world's
    // coordinate system which is defined as a direct orthonormal basis,
    // where:
    // - X is defined as the vector product Y.Z (It is tangential to the ground at the device's current
    // location and roughly points East).
    // - Y is tangential to the ground at the device's current location and points towards the
    // magnetic North Pole.
    // - Z points towards the sky and is perpendicular to the ground.
    public float[] filteredAccel = new float[3];
    /**
     * Smoothed magnetometer reading; it starts at zero, so early events pull it up gradually, each
     * one moving it 20% of the way toward the new value.
     */
    public float[] filteredMagnetic = new float[3];

    /**
     * Output of getRotationMatrix for the filtered vectors; updateOrientation overwrites it in
     * place on each successful pass.
     */
    public float[] rotationMatrix = new float[9];
    /**
     * rotationMatrix with device axes remapped by AXIS_X and AXIS_Z, so the device Z axis takes
     * the place of Y in the angles derived from it.
     */
    public float[] remappedMatrix = new float[9];
    public float[] inclinationMatrix = new float[9];
    /**
     * Low-pass filtered copy of remappedOrientation in radians, seeded on the first good matrix
     * and blended on later ones.
     */
    public float[] smoothedOrientation = new float[3];
    public float[] remappedOrientation = new float[3];
    /**
     * Unsmoothed azimuth, pitch and roll in radians from the unremapped rotationMatrix;
     * captureGeoInfo reads these.
     */
    public float[] orientationAngles = new float[3];

    /**
     * Raw copies of the last event of each type, used only by updateOrientationFromEvent; each
     * stays all zeros until its first event arrives.
     */
    public float[] accelerometerValues = new float[3];
    public float[] magneticValues = new float[3];

    /**
     * Z of the last raw accelerometer event; the starting value of 2 is positive, so before any
     * accelerometer event the screen is treated as facing up.
     */
    public float accelZ = 2;

    public int mOrientationMode = 1;// 手机方向模式；1-竖向；3-翻身；6-横向；8-颠倒横向
    public int mTiltDegree = 0; // 当前的水平斜角的角度,单位:度
    public int mOrientation = 0;//屏幕旋转过的角度

    public boolean hasAccelData, hasMagneticData;//是否已收到加速度计和地磁场数据
    public boolean hasHeading, hasAccelMagnitude; //是否已算出方向、加速度模长是否有效
    public boolean initialized;                   //是否初始化了

    /**
     * Degrees in [0, 360) from the filtered gravity vector's X and Y, set in handleAccelerometer.
     */
    public double azimuth;
    public double pitch; //俯仰角
    public double rawHeading;
    // 减去磁偏角后的方向
    public double heading;
    /**
     * Not assigned anywhere in this class, so it stays 0 and heading equals rawHeading unless a
     * caller sets it.
     */
    public int declination; // 磁偏角

    /**
     * Arguments to lowPassAngle: MIN_LP_FACTOR is the fraction of the gap moved per step, and
     * MAX_LP_FACTOR is the largest gap in degrees that still gets smoothed.
     */
    private static final float MIN_LP_FACTOR = 0.1F;
    private static final float MAX_LP_FACTOR = 10;

    // weight kept for the previous value in the low-pass filter; higher numbers mean more smoothing
    private static final float ACCEL_LOW_PASS_FILTER_CONSTANT = 0.8f;
    private static final float MAGNETIC_LOW_PASS_FILTER_CONSTANT = 0.8f;

    /**
     * Every magnetometer event updates the screen-rotation state from raw values, then the
     * filtered magnetic state; the first step reads only raw copies, so the order does not change
     * its result.
     */
    public SensorEventListener magneticListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            forwardToScreenRotation(DeviceSensorInfoHelper.this, event);

            forwardToMagnetic(DeviceSensorInfoHelper.this, event);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            CameraLog.logCameraEvent("DeviceSensorInfoHelper", "magneticListener.onAccuracyChanged: " + accuracy);
        }
    };
    /**
     * Mirrors magneticListener for accelerometer events; accuracy changes are ignored here.
     */
    public SensorEventListener accelListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            forwardToScreenRotation(DeviceSensorInfoHelper.this, event);

            forwardToAccel(DeviceSensorInfoHelper.this, event);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // nothing to do
        }
    };

    /**
     * Only stores the context, which registerListeners uses to read the default shared
     * preferences; both Sensor fields stay null until initSensor.
     */
    public DeviceSensorInfoHelper(Context context) {
        Object[] patchArgs = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 14464647)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 14464647);
            return;
        }
        this.context = context;
    }

    private void updateOrientation() {
        Object[] patchArgs = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 471558)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 471558);
            return;
        }
        // Does nothing until both sensor types have delivered at least one event, or when
        // getRotationMatrix returns false; in those cases the previous matrices and angles stay in
        // place.
        if (hasAccelData && hasMagneticData) {
            if (!SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, filteredAccel,
                    filteredMagnetic)) {
                return;
            }

            SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X,
                    SensorManager.AXIS_Z, remappedMatrix);

            // Read before initialized is set, so the first good matrix copies its angles straight
            // into smoothedOrientation instead of blending them with its zero start values.
            boolean alreadyInitialized = initialized;
            // set initialized whenever we get a good model
            initialized = true;

            SensorManager.getOrientation(rotationMatrix, orientationAngles);
            SensorManager.getOrientation(remappedMatrix, remappedOrientation);
            for (int i = 0; i < 3; i++) {
                float prevRadians = smoothedOrientation[i];
                float curRadians = remappedOrientation[i];
                float curDegree = (float) Math.toDegrees(prevRadians);
                float newDegree = (float) Math.toDegrees(curRadians);
                if (alreadyInitialized) {
                    // The previous smoothed angle is passed first; e.g. previous 5° and new 8°
                    // give 5 + 0.1 × 3 = 5.3°, while a jump of more than 10° is taken unsmoothed.
                    newDegree = lowPassAngle(curDegree, newDegree, MIN_LP_FACTOR, MAX_LP_FACTOR);
                }
                smoothedOrientation[i] = (float) Math.toRadians(newDegree);
            }

        }
    }

    /**
     * Event handler for accelerometer events.
     */
    private void handleAccelerometer(SensorEvent event) {
        Object[] patchArgs = {event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 8226698)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 8226698);
            return;
        }
        float[] values = event.values;
        hasAccelData = true;

        // Each axis moves 20% toward the new reading: from 0 with a steady reading of 9.8, the
        // first event gives 1.96 and the second 3.528.
        for (int i = 0; i < 3; ++i) {
            filteredAccel[i] = filteredAccel[i] * ACCEL_LOW_PASS_FILTER_CONSTANT
                    + values[i] * (1.0f - ACCEL_LOW_PASS_FILTER_CONSTANT);
        }

        // Runs after filteredAccel is updated, so the rotation matrix includes this event.
        updateOrientation();

        double accelX = filteredAccel[0];
        double accelY = filteredAccel[1];
        double accelZ = filteredAccel[2];
        double accelXYZMag2 = accelX * accelX + accelY * accelY + accelZ * accelZ;
        hasAccelMagnitude = false;
        double accelXYZMag = Math.sqrt(accelXYZMag2);
        final double NEAR_ZERO_EPSILON = 1.0E-8;

        // A near-zero vector has no direction, so pitch and azimuth keep their old values and
        // hasHeading is cleared; heading also keeps its last value because updateHeading is
        // skipped.
        if (accelXYZMag > NEAR_ZERO_EPSILON) {
            hasAccelMagnitude = true;
            // pitch from the angle between the z component and the whole acceleration vector
            pitch = 180.0 * Math.asin(-accelZ / accelXYZMag) / Math.PI;

            hasHeading = true;
            // Angle of gravity's X-Y projection in degrees, shifted into [0, 360): X = -1, Y = 0
            // gives atan2(1, 0) = 90°, while X = 1, Y = 0 gives -90°, stored as 270°.
            azimuth = 180.0 * Math.atan2(-accelX, accelY) / Math.PI;
            if (azimuth < -0.0) {
                azimuth += 360.0;
            }
            // Must come after hasHeading and azimuth are set, since updateHeading reads both.
            updateHeading();
        } else {
            hasHeading = false;
            StringBuilder sb = new StringBuilder();
            sb.append("accel sensor has zero mag: ");
            sb.append(accelXYZMag);
        }
    }

    /**
     * Returns the "preference_show_geo_direction" flag, or false when it is absent;
     * registerListeners reads it on each call, so a changed setting takes effect at the next
     * registration.
     */
    private boolean isGeoDirectionEnabled(SharedPreferences sharedPreferences) {
        Object[] patchArgs = {sharedPreferences};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 718726)) {
            return (Boolean) PatchProxy.accessDispatch(patchArgs, this, redirect, 718726);
        }
        return sharedPreferences.getBoolean("preference_show_geo_direction", false);
    }

    /**
     * Event handler for magnetic field events.
     */
    private void handleMagnetic(SensorEvent event) {
        Object[] patchArgs = {event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 4472417)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 4472417);
            return;
        }
        // Same 0.8/0.2 blend as the accelerometer path, followed by the shared orientation update;
        // magnetic events never change pitch, azimuth or heading.
        float[] values = event.values;

        hasMagneticData = true;
        for (int i = 0; i < 3; ++i) {
            filteredMagnetic[i] = filteredMagnetic[i] * MAGNETIC_LOW_PASS_FILTER_CONSTANT
                    + values[i] * (1.0f - MAGNETIC_LOW_PASS_FILTER_CONSTANT);
        }
        updateOrientation();
    }

    private void updateHeading() {
        Object[] patchArgs = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 9518386)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 9518386);
            return;
        }
        // When hasHeading is false, heading keeps its previous value.
        if (hasHeading) {
            rawHeading = azimuth - 0.0;
            // One wrap into [-180, 180] is enough while declination stays within ±180, because
            // azimuth lies in [0, 360); e.g. azimuth 270 with declination 0 gives -90.
            heading = rawHeading - (float) declination;

            //修正区间在-180-180之间
            if (heading < -180.0) {
                heading += 360.0;
            } else if (heading > 180) {
                heading -= 360.0;
            }
        }
    }

    private float lowPassAngle(float current, float smoothed, float minFactor, float maxFactor) {
        Object[] patchArgs = {new Float(current), new Float(smoothed), new Float(minFactor), new Float(maxFactor)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 14937782)) {
            return (Float) PatchProxy.accessDispatch(patchArgs, this, redirect, 14937782);
        }
        // Here current is the previous smoothed value and smoothed is the new reading, as
        // updateOrientation passes them; a gap within maxFactor moves current by minFactor of the
        // gap, and a larger gap returns the new reading unchanged.
        float diff = smoothed - current;
        float factor = Math.abs(diff);
        if (factor < 180) {
            if (!(factor > maxFactor)) {
                smoothed = current + minFactor * diff;
            }
        } else if (!((360 - factor) > maxFactor)) {
            if (current > smoothed) {
                float diff2 = (smoothed + 360 - current) % 360;
                smoothed = current + minFactor * diff2;

            } else {
                // diff is normally negative
                // take minus diff by doing diff + 360
                float diff2 = (360 - smoothed + current) % 360;

                // we want minus diff, so do minus minus diff
                smoothed = current - minFactor * diff2;
            }
            smoothed = (smoothed + 360) % 360;
        }
        return smoothed;
    }

    private void updateOrientationFromEvent(SensorEvent event) {
        Object[] patchArgs = {event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 9032730)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 9032730);
            return;
        }
        // Works on unfiltered values: it keeps a copy of the latest reading for this sensor type
        // and builds a fresh rotation matrix from the last raw accelerometer and magnetometer
        // pair, independent of the filtered path.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerValues = event.values.clone();
            accelZ = accelerometerValues[2];

        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticValues = event.values.clone();
        }

        float R[] = new float[9];
        float values[] = new float[3];
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticValues);
        // values 依次为方位角、俯仰角、横滚角，单位为弧度
        SensorManager.getOrientation(R, values);

        //由弧度转换成角度
        int direction = (int) ((Math.toDegrees(values[0]) + 360) % 360);
        int tilt = (int) Math.toDegrees(values[1]);
        int banking = (int) Math.toDegrees(values[2]);
        int orientationMode;

        // Roll between -135 and -45 with pitch within ±45 is mode 8: direction turns by +90 and
        // tilt is taken from roll, so roll -90 gives mTiltDegree 0.
        if (-135 < banking && banking < -45 && -45 < tilt && tilt < 45) {
            direction += 90;
            mOrientation = direction;
            mTiltDegree = banking + 90;
            orientationMode = 8;//横屏颠倒

        } else if (46 <= banking && banking <= 134 && -45 < tilt && tilt < 45) {
            // Roll from 46 to 134 with pitch within ±45 is mode 6: direction turns by -90, and
            // roll 90 gives mTiltDegree 0.
            direction -= 90;
            mOrientation = direction;
            mTiltDegree = -banking + 90;
            orientationMode = 6;//横屏

        } else {
            // 加速度 Z 分量不大于 0 时视为屏幕朝下
            if (!(accelZ > 0)) {//翻身
                direction = (direction + 180) % 360;
            }

            mOrientation = direction;
            // Remaining poses use pitch for tilt, so pitch -90 gives mTiltDegree 0; positive pitch
            // selects mode 3, and anything else mode 1.
            mTiltDegree = tilt + 90;
            if (tilt > 0) {
                orientationMode = 3;//翻身
            } else {
                orientationMode = 1;//竖
            }
        }

        if (orientationMode != mOrientationMode) {
            mOrientationMode = orientationMode;
        }
    }

    /**
     * 初始化加速计以及地磁场
     */
    public void initSensor(MtSensorManager mtSensorManager) {
        Object[] patchArgs = {mtSensorManager};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 7807472)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 7807472);
            return;
        }
        // Looks up the default magnetometer and accelerometer; a missing sensor is only logged,
        // and its field stays null.
        CameraLog.logCameraEvent("DeviceSensorInfoHelper", "initSensor");
        if (mtSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
            CameraLog.logCameraEvent("DeviceSensorInfoHelper","found magnetic sensor");
            magneticSensor = mtSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        } else {
            CameraLog.logCameraEvent("DeviceSensorInfoHelper","no support for magnetic sensor");
        }
        if (mtSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            CameraLog.logCameraEvent("DeviceSensorInfoHelper","found accelerometer");
            accelSensor = mtSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } else {
            CameraLog.logCameraEvent("DeviceSensorInfoHelper","no support for accelerometer");
        }
    }

    public void registerListeners(MtSensorManager mtSensorManager) {
        Object[] patchArgs = {mtSensorManager};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 11471542)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 11471542);
            return;
        }
        // The magnetometer listener follows the geo-direction preference on each call: it is
        // registered when enabled and not yet registered, and unregistered when disabled but
        // registered.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!magneticRegistered) {
            if (isGeoDirectionEnabled(sharedPreferences)) {
                CameraLog.logCameraEvent("DeviceSensorInfoHelper","register magneticListener");
                mtSensorManager.registerListener(magneticListener, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
                magneticRegistered = true;
            } else {
                CameraLog.logCameraEvent("DeviceSensorInfoHelper","don't register magneticListener as not needed");
            }
        } else {
            if (!isGeoDirectionEnabled(sharedPreferences)) {
                CameraLog.logCameraEvent("DeviceSensorInfoHelper","magneticListener already registered but no longer needed");
                mtSensorManager.unregisterListener(magneticListener);
                magneticRegistered = false;
            } else {
                CameraLog.logCameraEvent("DeviceSensorInfoHelper","magneticListener already registered");
            }
        }
        // The accelerometer listener does not depend on the preference and is registered whenever
        // the flag shows it is not.
        if (!accelRegistered) {
            CameraLog.logCameraEvent("DeviceSensorInfoHelper","register accelerometerListener");
            accelRegistered = true;
            mtSensorManager.registerListener(accelListener, accelSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            CameraLog.logCameraEvent("DeviceSensorInfoHelper","accelerometerListener already registered but no longer needed");
            mtSensorManager.unregisterListener(accelListener);
            accelRegistered = false;
        }
    }

    public void unregisterListeners(MtSensorManager mtSensorManager) {
        Object[] patchArgs = {mtSensorManager};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 8642314)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 8642314);
            return;
        }
        // Each listener is unregistered only if its flag is set, and that flag is cleared so a
        // later registerListeners registers it again; a second call only logs.
        if (magneticRegistered) {
            CameraLog.logCameraEvent("DeviceSensorInfoHelper","unregister magneticListener");
            mtSensorManager.unregisterListener(magneticListener);
            magneticRegistered = false;
        } else {
            CameraLog.logCameraEvent("DeviceSensorInfoHelper","magneticListener wasn't registered");
        }
        if (accelRegistered) {
            CameraLog.logCameraEvent("DeviceSensorInfoHelper","unregister accelerometerListener");
            mtSensorManager.unregisterListener(accelListener);
            accelRegistered = false;
        } else {
            CameraLog.logCameraEvent("DeviceSensorInfoHelper","accelerometerListener wasn't registered");
        }
    }

    public void captureGeoInfo() {
        Object[] patchArgs = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, this, redirect, 14656267)) {
            PatchProxy.accessDispatch(patchArgs, this, redirect, 14656267);
            return;
        }
        CameraLog.logCameraEvent("DeviceSensorInfoHelper","captureGeoInfoWhenTask");
        // Takes the unsmoothed, unremapped angles from the last successful updateOrientation,
        // which are all zero before one. Example: azimuth -90° and roll 30° give (270 - 30 + 360)
        // % 360 = 240.
        geoAzimuth = orientationAngles[0];
        geoPitch = orientationAngles[1];
        geoRoll = orientationAngles[2];

        // azimuth in [0.0, 360.0) minus the roll, wrapped again to [0.0, 360.0)
        geoHeading = ((Math.toDegrees(geoAzimuth) + 360.0) % 360.0 - Math.toDegrees(geoRoll)
                + 360.0) % 360.0;
    }

    /**
     * Static entry points through which the listeners reach the private handlers.
     */
    public static void forwardToScreenRotation(DeviceSensorInfoHelper helper, SensorEvent event) {
        helper.updateOrientationFromEvent(event);
    }

    public static void forwardToMagnetic(DeviceSensorInfoHelper helper, SensorEvent event) {
        helper.handleMagnetic(event);
    }

    public static void forwardToAccel(DeviceSensorInfoHelper helper, SensorEvent event) {
        helper.handleAccelerometer(event);
    }

    /**
     * The geo getters return what captureGeoInfo last stored, which is radians except for
     * geoHeading in degrees; getOrientationMode returns the mode from updateOrientationFromEvent.
     */
    public double getGeoHeading() {
        return geoHeading;
    }

    public double getGeoPitch() {
        return geoPitch;
    }

    public double getGeoRoll() {
        return geoRoll;
    }

    public int getOrientationMode() {
        return mOrientationMode;
    }

    public double getGeoAzimuth() {
        return geoAzimuth;
    }
}
