/*
 * Switches the camera torch on in dark surroundings and off in bright ones, driven by the ambient
 * light sensor. start stores the camera manager and subscribes to light readings only in automatic
 * front-light mode; stop unsubscribes and drops the camera manager, after which readings no longer
 * touch the torch.
 */
package com.meituan.android.doraemon.components.scan;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.zxing.client.android.Preferences;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.camera.FrontLightMode;
import com.meituan.android.privacy.interfaces.Privacy;

/**
 * 提供了从简单的使用光传感器控制相机的手电筒的手段。
 */
public final class AutoTorchController implements SensorEventListener {

    public Context context;
    public CameraManager cameraManager;
    public Sensor lightSensor;
    public String sceneToken;

    public AutoTorchController(Context context, String sceneToken) {
        this.context = context;
        this.sceneToken = sceneToken;
    }

    /**
     * Start listening for light level changes to adjust the camera torch.
     *
     * @param manager The camera manager whose torch to control according to light levels.
     */
    public void start(CameraManager manager) {
        this.cameraManager = manager;

        // In any other front-light mode no listener is registered, so this class never switches
        // the torch.
        if (Preferences.frontLightMode == FrontLightMode.AUTO) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            // Devices without a light sensor return null here; no readings then arrive.
            if (lightSensor != null) {
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Stop listening for light level changes.
     */
    public void stop() {
        if (lightSensor != null) {
            Privacy.createSensorManager(context, sceneToken).unregisterListener(this);
            cameraManager = null;
            lightSensor = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float ambientLightLux = event.values[0];
        if (cameraManager != null) {
            // The gap between 45 and 450 lux avoids toggling around a single threshold: 30 lux
            // turns the torch on, 500 turns it off, and 100 leaves it as it was.
            if (ambientLightLux <= 45.0f) {
                cameraManager.setTorch(true);
            } else if (ambientLightLux >= 450.0f) {
                cameraManager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
