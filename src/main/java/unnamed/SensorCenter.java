/*
 * Wraps the sensor manager that Privacy.createSensorManager returns for a context and token. The
 * manager is made once in the constructor and stored in sensorManager, which the other three
 * methods share. When it is null, because the context was null or creation failed, each method
 * falls back quietly: no sensor, a failed registration or no unregistration. Callers normally get
 * a sensor, register a listener for it and later unregister that listener.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;

import com.meituan.android.privacy.interfaces.MtSensorManager;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SensorCenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2397813523524627335L);
    }

    public String token;

    public MtSensorManager sensorManager;

    /**
     * A null context skips all setup, leaving both token and sensorManager null.
     */
    public SensorCenter(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = SensorCenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14523437)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14523437);
        } else if (context != null) {
            this.token = str;
            // The token goes to the privacy layer together with the context. The manager returned
            // may be null, and each method below checks for that before using it.
            this.sensorManager = Privacy.createSensorManager(context, str);
            if (this.sensorManager == null) {
                new StringBuilder("SensorCenter cannot get MTSensorManager with context:").append(context).append(", token:").append(this.token);
            }
        }
    }

    /**
     * The int is a sensor type, passed unchanged to getDefaultSensor. The result is null when
     * there is no manager or when the manager has no default sensor of that type.
     */
    public Sensor getSensor(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = SensorCenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12919824)) {
            return (Sensor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12919824);
        } else if (this.sensorManager == null) {
            return null;
        } else {
            Sensor defaultSensor = this.sensorManager.getDefaultSensor(i);
            if (defaultSensor == null) {
                new StringBuilder("SensorCenter cannot get sensor type:").append(i).append(", token:").append(this.token);
            }
            return defaultSensor;
        }
    }

    /**
     * The int is passed unchanged to the manager. The result is false without a manager, and
     * otherwise whatever the manager's registerListener returns.
     */
    public boolean registerListener(SensorEventListener sensorEventListener, Sensor sensor, int i) {
        Object[] objArr = {sensorEventListener, sensor, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = SensorCenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3388721)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3388721)).booleanValue();
        } else if (this.sensorManager == null) {
            return false;
        } else {
            return this.sensorManager.registerListener(sensorEventListener, sensor, i);
        }
    }

    /**
     * Without a manager this does nothing, so it can be called even when registration never
     * happened.
     */
    public void unregisterListener(SensorEventListener sensorEventListener) {
        Object[] objArr = {sensorEventListener};
        ChangeQuickRedirect changeQuickRedirect = SensorCenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14374462)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14374462);
        } else if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(sensorEventListener);
        }
    }
}
