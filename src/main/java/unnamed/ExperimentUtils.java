package unnamed;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MSC experiment switches (Horn key "msc_experiment_config", a JSON object of switch name -> boolean);
 * a switch the payload does not name is off.
 */
public final class ExperimentUtils {
    private static final String HORN_KEY = "msc_experiment_config";
    private static volatile JSONObject switches = new JSONObject();
    private static volatile boolean registered;

    private ExperimentUtils() {
    }

    /** Whether the named switch is on. */
    public static boolean isHit(String name) {
        register();
        return name != null && switches.optBoolean(name, false);
    }

    public static boolean isTaskManagerTagEnabled() {
        return isHit("taskManagerTag");
    }

    public static boolean isReportEnabled() {
        return isHit("report");
    }

    public static boolean isBasePackageCacheEnabled() {
        return isHit("basePackageCache");
    }

    public static boolean isInstrumentAsyncEnabled() {
        return isHit("instrumentAsync");
    }

    public static boolean isStartLaunchEnabled() {
        return isHit("startLaunch");
    }

    public static boolean isStartLaunchWithSourceEnabled() {
        return isHit("startLaunchWithSource");
    }

    public static boolean isPreloadSceneEnabled() {
        return isHit("preloadScene");
    }

    private static void register() {
        if (registered) {
            return;
        }
        synchronized (ExperimentUtils.class) {
            if (registered) {
                return;
            }
            registered = true;
            HornCallback callback = new HornCallback() {
                @Override
                public void onChanged(boolean success, String value) {
                    if (success) {
                        update(value);
                    }
                }
            };
            Horn.accessCache(HORN_KEY, callback);
            Horn.register(HORN_KEY, callback);
        }
    }

    static void update(String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        try {
            switches = new JSONObject(value);
        } catch (JSONException e) {
            Logger11.warn("ExperimentUtils", "bad payload", e.getMessage());
        }
    }
}
