/*
 * Takes a one-off snapshot of the device battery from the sticky battery-changed broadcast, then
 * adds a capacity figure and the current activity name from the exception monitor. obtain builds a
 * new instance on each call and fills its public fields. It gets capacity through getCapacity,
 * which keeps its result in a static field, so later snapshots reuse the first non-zero value read
 * from the metrics store. toString renders the fields for logging.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.sankuai.battery.core.BatteryExceptionMonitorInstance;

import java.util.HashMap;

/**
 * Battery
 */
public class BatteryEnvironment {
    static {
        Paladin.register(-1778721353025519550L);
    }

    public int status;
    public int health;
    public int scale;
    public int plugged;
    public int voltage;
    public double temperature;
    public String  technology;
    public double capacity;
    public boolean charging;
    public String currentActivity;


    /**
     * Zero doubles as "not loaded": while it stays 0.0, every getCapacity call queries the data
     * store again, so a stored capacity of exactly 0.0 is never cached.
     */
    public static double cachedCapacity = 0.0;
    public static double getCapacity(Context context) {
        if(cachedCapacity == 0.0){
            try {
                // Any exception from the store lookup is caught below, which leaves the cache at
                // zero so the next call retries.
                HashMap<String, Double> results = BatteryDataStore.getInstance(context).getMetrics();
                if(results != null && results.get("battery.capacity") != null) {
                    cachedCapacity = results.get("battery.capacity").doubleValue();
                }
            } catch (Exception e) {
            e.printStackTrace();
            }
        }
        return cachedCapacity;
    }
    @Nullable
    public static BatteryEnvironment obtain(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver registers nothing. The call only returns the last sticky battery
        // intent, or null if none has been sent, and in that case obtain returns null.
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        BatteryEnvironment environment = null;

        if(batteryStatus != null) {
            environment = new BatteryEnvironment();
            environment.status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN); //电池状态
            environment.health = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN); //电池健康度
            environment.scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100); //电量最大值
            // Default -1 marks a missing extra here, unlike the charging check below, which
            // defaults to 0.
            environment.plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1); //充电方式
            environment.voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1); //电池电压
            // The platform reports tenths of a degree Celsius, so 315 becomes 31.5. A missing
            // extra gives -1/10.0 = -0.1.
            environment.temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)/10.0d; //电池温度
            environment.technology = batteryStatus.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY); //电池技术
            environment.capacity = getCapacity(context); //电池容量
            // Any non-zero plug type counts as charging. A missing extra reads as 0 here, so
            // charging is false while plugged stays -1.
            environment.charging = (batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);

            String activityName = BatteryExceptionMonitorInstance.getInstance().getCurrentActivityName();
            // currentActivity stays null when the monitor returns a null or empty name.
            if (!TextUtils.isEmpty(activityName)) {
                environment.currentActivity = activityName;
            }
        }

        return environment;
    }

    @Override
    public String toString() {
        return "EnvironmentBean{" +
                ", capacity=" + capacity +
                ", voltage=" + voltage +
                ", temperature=" + temperature +
                ", charging=" + charging +
                ", status=" + status +
                ", plugged=" + plugged +
                ", health=" + health +
                ", technology='" + technology + '\n' +
                ", curActivity='" + currentActivity + '\n' +
                '}';
    }
}
