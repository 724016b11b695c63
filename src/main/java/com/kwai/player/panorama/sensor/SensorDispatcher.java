/*
 * Shares one accelerometer registration and one gyroscope registration among any number of
 * SensorEventListeners. start launches a dedicated handler thread whose looper receives the sensor
 * callbacks, and a single forwarding listener passes each callback on to the listeners registered
 * through addListener. stop unregisters that forwarder and quits the thread. The listener list is
 * guarded by its own monitor, so add and remove can run on other threads while events are being
 * dispatched.
 */
package com.kwai.player.panorama.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.SensorManagerProxy;

public class SensorDispatcher implements SensorSource {

    private SensorManager sensorManager;
    /**
     * Passed as the sampling period to both sensor registrations.
     */
    private int delay;
    private SensorEventListener sensorListener;
    private Looper looper;
    private final ArrayList<SensorEventListener> listeners = new ArrayList<>();
    private boolean started;

    public SensorDispatcher(SensorManager sensorManager, int interval) {
        this.sensorManager = sensorManager;
        delay = interval;
    }

    /**
     * Returns null on HTC devices; the caller treats any null here as a reason to fall back to the
     * calibrated gyroscope.
     */
    private Sensor getRotationSensor() {
        Sensor sensor = null;

        if (!Build.MANUFACTURER.equals("HTC")) {
            // The uncalibrated gyroscope is not used on HTC devices.
            sensor = SensorManagerProxy.getDefaultSensor(sensorManager, Sensor.TYPE_GYROSCOPE_UNCALIBRATED);
        }

        return sensor;
    }

    @Override
    public void start() {
        if (!started) {
            // Forwards every sensor callback to all registered listeners.
            sensorListener = new SensorEventListener() {
                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    // Callbacks run on the sensor thread while holding the list lock. A listener
                    // that adds or removes listeners from inside a callback changes the list,
                    // not the copy that is being iterated.
                    synchronized (listeners) {
                        for (Iterator<SensorEventListener> iterator = new ArrayList<>(listeners).iterator();
                             iterator.hasNext(); ) {
                            SensorEventListener listener = iterator.next();
                            listener.onAccuracyChanged(sensor, accuracy);
                        }
                    }
                }

                @Override
                public void onSensorChanged(SensorEvent event) {
                    synchronized (listeners) {
                        // Uses the same copy-then-dispatch pattern as accuracy changes; a listener
                        // added twice receives each event twice.
                        for (Iterator<SensorEventListener> iterator = new ArrayList<>(listeners).iterator();
                             iterator.hasNext(); ) {
                            SensorEventListener listener = iterator.next();
                            listener.onSensorChanged(event);
                        }
                    }
                }
            };

            HandlerThread sensorThread = new HandlerThread("sensor") {
                @Override
                protected void onLooperPrepared() {
                    // Registration waits until the looper exists, and passing this thread's
                    // handler makes both sensors deliver their callbacks on it instead of the main
                    // thread.
                    Handler handler = new Handler(Looper.myLooper());
                    Sensor accelerometer = SensorManagerProxy.getDefaultSensor(sensorManager, Sensor.TYPE_ACCELEROMETER);
                    SensorManagerProxy.registerListener(sensorManager, sensorListener, accelerometer, delay, handler);
                    Sensor rotation = getRotationSensor();
                    if (rotation == null) {
                        // Fall back to the calibrated gyroscope.
                        rotation = SensorManagerProxy.getDefaultSensor(sensorManager, Sensor.TYPE_GYROSCOPE);
                    }
                    SensorManagerProxy.registerListener(sensorManager, sensorListener, rotation, delay, handler);
                }
            };
            sensorThread.start();
            // getLooper blocks until the thread has prepared its looper, so looper is non-null by
            // the time started is set.
            looper = sensorThread.getLooper();
            started = true;
        }
    }

    @Override
    public void stop() {
        if (started) {
            // The forwarder is unregistered before the looper quits, so no new callbacks are
            // queued; a later start builds a new forwarder and a new thread.
            SensorManagerProxy.unregisterListener(sensorManager, sensorListener);
            sensorListener = null;
            looper.quit();
            looper = null;
            started = false;
        }
    }

    @Override
    public void addListener(SensorEventListener listener) {
        synchronized (listeners) {
            // Duplicates are allowed, and each removeListener call drops one occurrence.
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(SensorEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
