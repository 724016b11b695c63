package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;

import org.json.JSONObject;

/**
 * The app's remote on/off switches. Each switch is a Horn configuration of its own name, a JSON
 * object that holds the switch's boolean under that same name; a switch whose configuration is
 * missing or unreadable is off.
 */
public class FeatureSwitchManager {

    private static final FeatureSwitchManager INSTANCE = new FeatureSwitchManager();

    public static FeatureSwitchManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String name) {
        String config = Horn.accessCache(name);
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        try {
            return new JSONObject(config).optBoolean(name, false);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isSwitchOn(String name) {
        return isEnabled(name);
    }
}
