package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.sankuai.meituan.android.knb.KNBConfig;

import org.json.JSONObject;

/**
 * The container's process-wide settings. Whether its NV network services answer from the mock
 * server follows the app's NV mock setting, which start-up sets from the debug switch
 * (NetworkGlobals).
 */
public class ConfigManager5 {

    private static final ConfigManager5 INSTANCE = new ConfigManager5();

    private final KnbAppConfig appConfig = new KnbAppConfig();

    public static ConfigManager5 getInstance() {
        return INSTANCE;
    }

    public boolean isMockEnabled() {
        return NetworkGlobals.isInitialized();
    }

    /** The web container's remote settings (KNBConfig's "knb_config"), read as nested objects. */
    public KnbAppConfig getAppConfig() {
        return appConfig;
    }

    public static class KnbAppConfig {
        /**
         * The value reached by following keys through the nested settings, for example
         * hostMapping / openPage / url / host; null when a step is missing.
         */
        public Object lookup(String... keys) {
            String config = Horn.accessCache(KNBConfig.CONFIG_TYPE);
            if (TextUtils.isEmpty(config) || keys == null || keys.length == 0) {
                return null;
            }
            try {
                Object value = new JSONObject(config);
                for (String key : keys) {
                    if (!(value instanceof JSONObject) || key == null) {
                        return null;
                    }
                    value = ((JSONObject) value).opt(key);
                }
                return value == JSONObject.NULL ? null : value;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
