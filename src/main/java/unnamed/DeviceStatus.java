package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.PowerManager;

import com.meituan.android.common.metricx.helpers.ContextProvider;

/**
 * The device's state as the resource watermark reads it: battery level (%), battery temperature
 * (degrees C), whether it charges, the thermal status (PowerManager.THERMAL_STATUS_*) and the app's
 * total PSS (kB). -1 marks a value not read yet. The battery values follow the battery broadcasts
 * and the thermal status the power manager, from when the class is first used.
 */
public final class DeviceStatus {

    public static volatile int batteryLevel = -1;
    public static volatile int temperature = -1;
    public static volatile boolean charging;
    public static volatile int thermalStatus = -1;
    public static volatile long totalPss = -1;

    private DeviceStatus() {
    }

    static {
        follow(ContextProvider.getInstance().getContext());
    }

    private static void follow(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            Intent sticky = app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    readBattery(intent);
                }
            }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            readBattery(sticky);
        } catch (RuntimeException ignored) {
            // the battery values stay unknown
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PowerManager powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                thermalStatus = powerManager.getCurrentThermalStatus();
                powerManager.addThermalStatusListener(new PowerManager.OnThermalStatusChangedListener() {
                    @Override
                    public void onThermalStatusChanged(int status) {
                        thermalStatus = status;
                    }
                });
            }
        }
    }

    private static void readBattery(Intent intent) {
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level >= 0 && scale > 0) {
            batteryLevel = level * 100 / scale;
        }
        int tenths = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.MIN_VALUE);
        if (tenths != Integer.MIN_VALUE) {
            temperature = tenths / 10;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** The app process's memory now. */
    public static Debug.MemoryInfo getMemoryInfo() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return info;
    }
}
