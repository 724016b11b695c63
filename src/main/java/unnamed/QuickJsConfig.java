package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import java.util.List;

/**
 * Which mini programs run their logic on QuickJS instead of V8 (Horn key "msc_quickjs_config": {"appIds":
 * [...]}); until a payload arrives none does.
 */
public final class QuickJsConfig {
    private static final String HORN_KEY = "msc_quickjs_config";
    private static final Gson GSON = new Gson();
    private static volatile Payload payload = new Payload();
    private static volatile boolean registered;

    private QuickJsConfig() {
    }

    public static boolean isEnabled(String appId) {
        register();
        List<String> ids = payload.appIds;
        return !TextUtils.isEmpty(appId) && ids != null && ids.contains(appId);
    }

    private static void register() {
        if (registered) {
            return;
        }
        synchronized (QuickJsConfig.class) {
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
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            Payload parsed = GSON.fromJson(value, Payload.class);
            if (parsed != null) {
                payload = parsed;
            }
        } catch (RuntimeException e) {
            Logger11.warn("QuickJsConfig", "bad payload", e.getMessage());
        }
    }

    static class Payload {
        @SerializedName("appIds")
        List<String> appIds;
    }
}
