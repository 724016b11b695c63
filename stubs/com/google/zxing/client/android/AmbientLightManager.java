// Stand-in for a class of the ZXing Android client (barcode scanner app), which is not served as a library;
// with the torch setting on AUTO, turns the torch on in the dark and off in good light.
package com.google.zxing.client.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.camera.FrontLightMode;

public final class AmbientLightManager implements SensorEventListener {
    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    /** The torch setting; AUTO lets the light sensor decide. */
    public static volatile FrontLightMode mode = FrontLightMode.OFF;

    private final Context context;
    private CameraManager cameraManager;
    private Sensor lightSensor;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    public void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        if (mode == FrontLightMode.AUTO) {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sm.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void stop() {
        if (lightSensor != null) {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sm != null) {
                sm.unregisterListener(this);
            }
            lightSensor = null;
        }
        cameraManager = null;
    }

    public void attachCamera(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void detach() {
        stop();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float lux = event.values[0];
        CameraManager cm = cameraManager;
        if (cm != null) {
            if (lux <= TOO_DARK_LUX) {
                cm.setTorch(true);
            } else if (lux >= BRIGHT_ENOUGH_LUX) {
                cm.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
