package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;

import org.json.JSONObject;

/**
 * On/off switches of the dianping network libraries, read from the remote configuration
 * "dp_network_switch" (a JSON object of switch name to boolean). A switch the configuration does
 * not name, or an unreadable configuration, gives the caller's default.
 */
public class SwitchHub {

    public static final String CONFIG_TYPE = "dp_network_switch";

    private static final SwitchHub INSTANCE = new SwitchHub();

    public static SwitchHub instance() {
        return INSTANCE;
    }

    public boolean isEnabled(String name, boolean defaultValue) {
        try {
            String config = Horn.accessCache(CONFIG_TYPE);
            if (TextUtils.isEmpty(config)) {
                return defaultValue;
            }
            JSONObject switches = new JSONObject(config);
            return switches.has(name) ? switches.getBoolean(name) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
