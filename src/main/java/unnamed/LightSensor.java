package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the ambient light sensor and tells whether it is dark: below the threshold in lux.
 */
public class LightSensor implements SensorEventListener {

    public interface LightSensorListener {
        void onLightStateChanged(boolean isDark);
    }

    public final SensorManager sensorManager;
    public final float darkThreshold;
    public LightSensorListener listener;

    public LightSensor(Context context, float darkThreshold) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.darkThreshold = darkThreshold;
    }

    public void setListener(LightSensorListener listener) {
        this.listener = listener;
    }

    /**
     * Throws IllegalStateException on a device without a light sensor.
     */
    public void start() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (sensor == null) {
            throw new IllegalStateException("no light sensor");
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener != null && event.values != null && event.values.length > 0) {
            listener.onLightStateChanged(event.values[0] < darkThreshold);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
