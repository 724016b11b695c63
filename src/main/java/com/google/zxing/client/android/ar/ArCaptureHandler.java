/*
 * Holds a camera preview request back until the phone has been still for two seconds.
 * Accelerometer readings that move more than the threshold on any axis push the pending request
 * back. When the request fires, it sends message 7 to the activity's handler and stops the
 * reminder toast. While capture is on and no request has fired, the reminder repeats every five
 * seconds. Frames that come back as message 7 are passed on to the activity as message 8, and
 * message 4 tears down the sensor and timers. startArPreview arms both timers and stopArPreview
 * disarms them.
 */
package com.google.zxing.client.android.ar;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.zxing.client.android.ArSupportCaptureActivity;
import com.google.zxing.client.android.R;

public class ArCaptureHandler extends Handler implements SensorEventListener {

    /**
     * Allowed change on any one axis between two readings; a bigger change counts as movement and
     * restarts the two second wait.
     */
    private static final float MOVE_THRESHOLD = 0.6f;
    private static final long TWO_SECOND = 2000L;
    private static final long FIVE_SECOND = 5000L;

    private ArSupportCaptureActivity activity;
    private float lastX;
    private float lastY;
    private float lastZ;
    private SensorManager sensorManager;
    /**
     * Gate shared by both runnables and onSensorChanged; while it is false, sensor readings are
     * ignored and already queued runnables do nothing.
     */
    private boolean startCapture;

    private Runnable previewFrameRunnable = new Runnable() {
        @Override
        public void run() {
            if (startCapture && activity != null && !activity.isFinishing() && activity.getHandler() != null) {
                activity.getHandler().sendEmptyMessage(7);
                // Once a frame has been asked for, no more reminders appear until startArPreview
                // arms them again.
                removeCallbacks(timeoutRemindRunnable);
            }
        }
    };

    private Runnable timeoutRemindRunnable = new Runnable() {
        @Override
        public void run() {
            if (startCapture && activity != null && !activity.isFinishing()) {
                Toast.makeText(activity, activity.getString(R.string.zxing_ar_timeout_remind), Toast.LENGTH_SHORT).show();
                // Removing itself before reposting keeps at most one reminder queued, so it
                // repeats every five seconds and does not pile up.
                removeCallbacks(this);
                postDelayed(this, FIVE_SECOND);
            }
        }
    };

    public ArCaptureHandler(ArSupportCaptureActivity activity) {
        this.activity = activity;
        // The application context is used to look up the sensor service, so the service lookup
        // does not depend on the activity instance.
        sensorManager = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        registerSensor();
    }

    public void registerSensor() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // On devices without an accelerometer nothing is registered, so the preview request fires
        // on its two second timer alone and motion never delays it.
        if (sensor != null)
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unRegisterSensor() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null)
            sensorManager.unregisterListener(this);
    }

    public void startArPreview() {
        startCapture = true;

        removeCallbacks(previewFrameRunnable);
        postDelayed(previewFrameRunnable, TWO_SECOND);

        removeCallbacks(timeoutRemindRunnable);
        postDelayed(timeoutRemindRunnable, FIVE_SECOND);
    }

    public void stopArPreview() {
        startCapture = false;
        removeCallbacks(previewFrameRunnable);
        removeCallbacks(timeoutRemindRunnable);
    }

    @Override
    public void handleMessage(Message message) {
        // 7: preview frame, forwarded to the activity as 8; 4: quit
        switch (message.what) {
            case 7:
                // The obj must be a byte array; a message 7 without data is dropped rather than
                // forwarded.
                byte[] data = (byte[]) message.obj;
                Handler handler = activity.getHandler();
                if (data != null && handler != null) {
                    // arg1 and arg2 are copied through unchanged, together with the same array
                    // object.
                    Message.obtain(handler, 8, message.arg1, message.arg2, data).sendToTarget();
                }
                break;
            case 4:
                unRegisterSensor();
                removeCallbacks(previewFrameRunnable);
                removeCallbacks(timeoutRemindRunnable);
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!startCapture) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The last values start at zero, so the first reading usually counts as movement and
        // restarts the wait.
        if (Math.abs(x - lastX) > MOVE_THRESHOLD ||
                Math.abs(y - lastY) > MOVE_THRESHOLD ||
                Math.abs(z - lastZ) > MOVE_THRESHOLD) {
            removeCallbacks(previewFrameRunnable);
            postDelayed(previewFrameRunnable, TWO_SECOND);
        }
        // The stored values are updated on every reading, so a slow drift smaller than the
        // threshold between readings never delays the request.
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
