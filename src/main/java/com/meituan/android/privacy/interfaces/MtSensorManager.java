package com.meituan.android.privacy.interfaces;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

/** The platform SensorManager, reached through the privacy layer with a scene token. */
public class MtSensorManager {

    public final String token;
    public final SensorManager sensorManager;

    public MtSensorManager(Context context, String token) {
        this.token = token;
        this.sensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public Sensor getDefaultSensor(int type) {
        return sensorManager != null ? sensorManager.getDefaultSensor(type) : null;
    }

    public boolean registerListener(SensorEventListener listener, Sensor sensor, int samplingPeriodUs) {
        return sensorManager != null && sensor != null && sensorManager.registerListener(listener, sensor, samplingPeriodUs);
    }

    public boolean registerListener(SensorEventListener listener, Sensor sensor, int samplingPeriodUs, Handler handler) {
        return sensorManager != null && sensor != null
                && sensorManager.registerListener(listener, sensor, samplingPeriodUs, handler);
    }

    public void unregisterListener(SensorEventListener listener) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
    }

    public void unregisterListener(SensorEventListener listener, Sensor sensor) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener, sensor);
        }
    }
}
