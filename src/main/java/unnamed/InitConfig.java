package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;

import org.json.JSONObject;

/**
 * Recce's start switches, from the Horn config recce_init_config: whether the plugins set
 * themselves up on a worker thread. Without a config they start synchronously.
 */
public class InitConfig {

    public static final String HORN_KEY = "recce_init_config";

    public static boolean shouldInitAsync() {
        String json = Horn.accessCache(HORN_KEY);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            return new JSONObject(json).optBoolean("init_async", false);
        } catch (Exception e) {
            return false;
        }
    }
}
