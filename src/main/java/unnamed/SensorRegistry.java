package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Sensor registration in one place, so every screen that listens to a sensor goes through the
 * same calls. A missing sensor manager or sensor makes a call do nothing (or return null/false).
 */
public final class SensorRegistry {
    private SensorRegistry() {
    }

    public static Sensor getDefaultSensor(SensorManager manager, int type) {
        return manager == null ? null : manager.getDefaultSensor(type);
    }

    public static Sensor getSensor(SensorManager manager, int type) {
        return getDefaultSensor(manager, type);
    }

    public static boolean registerListener(SensorManager manager, SensorEventListener listener, Sensor sensor, int samplingPeriodUs) {
        if (manager == null || listener == null || sensor == null) {
            return false;
        }
        return manager.registerListener(listener, sensor, samplingPeriodUs);
    }

    public static boolean register(SensorManager manager, SensorEventListener listener, Sensor sensor, int samplingPeriodUs) {
        return registerListener(manager, listener, sensor, samplingPeriodUs);
    }

    public static void unregisterListener(SensorManager manager, SensorEventListener listener) {
        if (manager != null && listener != null) {
            manager.unregisterListener(listener);
        }
    }

    public static void unregister(SensorManager manager, SensorEventListener listener) {
        unregisterListener(manager, listener);
    }
}
