/*
 * Switches the camera torch from ambient light readings while the front light mode is AUTO.
 * startAutoTorch stores the CameraManager and registers this object as a light-sensor listener.
 * onSensorChanged then turns the torch on or off on each reading, and stopAutoTorch unregisters
 * the listener and drops the stored references. The Context given to the constructor is used by
 * both start and stop to reach the sensor service, so it must be set before either is called.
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
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Turns the torch on when the ambient light sensor reports darkness and off again
 * once it is bright enough, while the front light mode is AUTO.
 */
public final class AutoTorchManager implements SensorEventListener {

    /**
     * Brightness values at or below this trigger the flashlight.
     */
    private static final float TOO_DARK_LUX = 45.0F;
    /**
     * Brightness values at or above this turn off the flashlight.
     */
    private static final float BRIGHT_ENOUGH_LUX = 450.0F;

    /**
     * Used only to look up the sensor service in startAutoTorch and stopAutoTorch.
     */
    private Context context;
    /**
     * Set by startAutoTorch and cleared by stopAutoTorch, so readings that arrive after stopping
     * find it null and change nothing.
     */
    private CameraManager cameraManager;
    /**
     * Non-null only while a listener is registered, which is how stopAutoTorch knows there is
     * something to undo.
     */
    private Sensor lightSensor;

    public AutoTorchManager(Context context) {
        // If PatchProxy reports a redirect through changeQuickRedirect, the call is dispatched
        // there and the body below is skipped; each method here opens with the same check.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1811a6017eedd6b8550d0b8f9907f632", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1811a6017eedd6b8550d0b8f9907f632");
            return;
        }
        this.context = context;

    }

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinLoader.register("bf1616f24c7226608e3929f735d9a369");
    }

    public void startAutoTorch(CameraManager cameraManager) {
        if (PatchProxy.isSupport(new Object[]{cameraManager}, this, changeQuickRedirect, false, "1ef0e1ace43b7f9a2be8eda1f522b75b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cameraManager}, this, changeQuickRedirect, false, "1ef0e1ace43b7f9a2be8eda1f522b75b");
            return;
        }
        this.cameraManager = cameraManager;
        // The mode is read only once, here. If it is not AUTO, no listener is registered and the
        // torch is never switched automatically.
        if (Preferences.frontLightMode == FrontLightMode.AUTO) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // getDefaultSensor returns null on devices without a light sensor, in which case
            // nothing is registered.
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void stopAutoTorch() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0c0e86cc49e59a4c6e2fc864a9852827", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0c0e86cc49e59a4c6e2fc864a9852827");
            return;
        }
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // Passing only the listener removes it from every sensor it was registered for.
            sensorManager.unregisterListener(this);
            cameraManager = null;
            lightSensor = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (PatchProxy.isSupport(new Object[]{sensorEvent}, this, changeQuickRedirect, false, "7a6db506678a55e98cfa7318b8e66f01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{sensorEvent}, this, changeQuickRedirect, false, "7a6db506678a55e98cfa7318b8e66f01");
            return;
        }
        // For a light sensor, the first value is the ambient illuminance in lux.
        float ambientLightLux = sensorEvent.values[0];
        if (cameraManager != null) {
            // Readings strictly between the two thresholds leave the torch as it is. For example,
            // 30 lux turns it on, a following 100 lux keeps it on, and only 450 or more turns it
            // off.
            if (ambientLightLux <= TOO_DARK_LUX) {
                cameraManager.setTorch(true);
            } else if (ambientLightLux >= BRIGHT_ENOUGH_LUX) {
                cameraManager.setTorch(false);
            }
        }
    }

    /**
     * Accuracy changes are ignored because only the lux value drives the torch.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
    }

}
