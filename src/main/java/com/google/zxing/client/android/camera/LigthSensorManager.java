/*
 * Watches the ambient light sensor and tells the caller to turn on the light as soon as a reading
 * is at or below a shared threshold. initLigthSensor registers only when Config.autoLigthSensor is
 * set and the device reports a light sensor. Each call gets its own listener. That listener
 * unregisters itself on the first dark reading, or after more than 20 brighter ones without
 * calling anyone.
 */
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.zxing.client.android.Config;

import java.lang.ref.WeakReference;

import unnamed.SensorRegistry;

public final class LigthSensorManager {
    /**
     * Changes the threshold for every listener, including ones already registered, because each
     * event reads this static value.
     */
    public static void setAutoLightStrength(float lightStrength){
        sAutoLightStrength = lightStrength;
    }

    private static float sAutoLightStrength = 10;
    public interface LigthListener {
        public void openLigth();
    }


    public static void initLigthSensor(Context context, LigthListener ligthListener) {
        if (!Config.autoLigthSensor) {
            // 自动打开手电筒的开关没有开启，不监听
            return;
        }

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = SensorRegistry.getDefaultSensor(sensorManager, Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            SensorRegistry.registerListener(sensorManager, new LigthSensorListener(sensorManager, ligthListener), lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
    private static class LigthSensorListener implements SensorEventListener{
        SensorManager sensorManager;
        /**
         * Held weakly so the listener does not keep the caller reachable; if the caller has been
         * collected, a dark reading only unregisters.
         */
        private WeakReference<LigthListener> ligthListenerWeakReference;
        private int count;
        private LigthSensorListener(SensorManager sensorManager, LigthListener ligthListener){
            this.ligthListenerWeakReference = new WeakReference<LigthListener>(ligthListener);
            this.sensorManager = sensorManager;
        }
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Only a reading strictly above the threshold counts as bright: with the default of
            // 10, a reading of exactly 10 takes the else branch and requests the light.
            if (Float.compare(event.values[0], sAutoLightStrength) > 0 ) {
                count++;
                if(count>20){
                    SensorRegistry.unregisterListener(sensorManager, this);
                }
            } else {
                SensorRegistry.unregisterListener(sensorManager, this);
                LigthListener ligthListener = ligthListenerWeakReference.get();
                if(ligthListener != null){
                    ligthListener.openLigth();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
}
