package unnamed;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The device's battery figures from the system power profile, by their profile names (for example
 * "battery.capacity", in mAh). Read once; empty where the profile can't be read.
 */
public final class BatteryDataStore {

    private static final String[] KEYS = {"battery.capacity"};
    private static volatile BatteryDataStore instance;

    private final HashMap<String, Double> metrics = new HashMap<>();

    private BatteryDataStore(Context context) {
        try {
            Class<?> profileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = profileClass.getConstructor(Context.class).newInstance(context);
            Method getAveragePower = profileClass.getMethod("getAveragePower", String.class);
            for (String key : KEYS) {
                metrics.put(key, (Double) getAveragePower.invoke(profile, key));
            }
        } catch (Throwable e) {
            // The power profile is hidden platform API; without it there are no figures.
        }
    }

    public static BatteryDataStore getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryDataStore.class) {
                if (instance == null) {
                    instance = new BatteryDataStore(context);
                }
            }
        }
        return instance;
    }

    /** A copy of the figures read. */
    public HashMap<String, Double> getMetrics() {
        return new HashMap<>(metrics);
    }
}
