package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Sensor lookup and registration for the scan screens; the same calls as SensorRegistry.
 */
public final class SensorHelper {
    private SensorHelper() {
    }

    public static Sensor getSensor(SensorManager manager, int type) {
        return SensorRegistry.getDefaultSensor(manager, type);
    }

    public static boolean registerListener(SensorManager manager, SensorEventListener listener, Sensor sensor, int samplingPeriodUs) {
        return SensorRegistry.registerListener(manager, listener, sensor, samplingPeriodUs);
    }

    public static void unregisterListener(SensorManager manager, SensorEventListener listener) {
        SensorRegistry.unregisterListener(manager, listener);
    }
}
