/*
 * Feeds accelerometer readings to BehaviorTracker2 while listening is active. The constructor
 * builds one listener that keeps only accelerometer events with at least three values and forwards
 * their x, y and z. startListening gets a sensor manager through Privacy for the activity, looks
 * up the default accelerometer and registers that listener. stopListening unregisters it, so the
 * manager and sensor fields are the state the two calls share.
 */
package unnamed;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.meituan.android.privacy.interfaces.MtSensorManager;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccelerometerMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Sensor accelerometer;
    public SensorEventListener listener;
    public MtSensorManager sensorManager;
    public String token;

    static {
        com.meituan.android.paladin.a.c(7574648943926380604L);
    }

    public AccelerometerMonitor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is installed for this method, PatchProxy runs it instead and the
        // listener field stays unset; every method here opens with the same check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1972650)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1972650);
        } else {
            this.listener = new SensorEventListener() {
                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }

                @Override
                public void onSensorChanged(SensorEvent sensorEvent) {
                    // type 1 is Sensor.TYPE_ACCELEROMETER; values hold the x, y and z axes
                    if (sensorEvent == null || sensorEvent.sensor == null || sensorEvent.sensor.getType() != 1 || sensorEvent.values == null || sensorEvent.values.length < 3) {
                        return;
                    }
                    BehaviorTracker2.getInstance().onSensorChanged(sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]);
                }
            };
        }
    }

    public void startListening(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8570338)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8570338);
            return;
        }
        MtSensorManager createSensorManager = Privacy.createSensorManager(activity, "jcyf-7f184de1913fbddc");
        this.sensorManager = createSensorManager;
        // With no manager, nothing is registered and sensorManager stays null, so a later
        // stopListening does nothing.
        if (createSensorManager == null) {
            return;
        }
        Sensor defaultSensor = createSensorManager.getDefaultSensor(1);
        this.accelerometer = defaultSensor;
        if (defaultSensor == null) {
            return;
        }
        // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
        this.sensorManager.registerListener(this.listener, defaultSensor, 3);
    }

    public void stopListening() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8550929)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8550929);
            return;
        }
        MtSensorManager mtSensorManager = this.sensorManager;
        if (mtSensorManager != null) {
            Sensor sensor = this.accelerometer;
            if (sensor != null) {
                mtSensorManager.unregisterListener(this.listener, sensor);
            }
            // Clearing the manager turns a second stopListening into a no-op; accelerometer keeps
            // its old value until the next start.
            this.sensorManager = null;
        }
    }
}
